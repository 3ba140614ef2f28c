/*
 * Keeps its own class name in LocationService's shared RUNNING set for as long as it exists. On
 * every start command it looks for LocationService's name in that set and starts that service
 * through its action when the name is absent.
 */
package com.cylario.qdxhy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Companion of LocationService (action com.cylario.locationhelperservice): each start also
 * starts LocationService when that one is not running.
 */
public class LocationHelperService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Added in onCreate and removed in onDestroy, so the entry lasts for the service's whole
        // life.
        LocationService.RUNNING.add(getClass().getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!LocationService.isServiceRunning(LocationService.class.getName())) {
            Intent location = new Intent("com.cylario.locationservice");
            location.setPackage(getPackageName());
            startService(location);
        }
        // START_STICKY lets the system restart this service, and each restart repeats the check.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LocationService.RUNNING.remove(getClass().getName());
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
