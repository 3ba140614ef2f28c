/*
 * Owns one AMap client per service instance, which reports a fix about every 2 s. Static state
 * links the static helpers to the running instance: RUNNING tells whether the service exists,
 * outRequested marks a pending place request, and outOnly records that the service was started
 * only for that request. stopOutLocation undoes startOutLocation and stops the service only in
 * that last case; the next fix consumes the request itself.
 */
package com.cylario.qdxhy.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.cylario.qdxhy.bean.locatePointBean;
import com.cylario.qdxhy.works.vo.InspectionLocation;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Location source of the app (action com.cylario.locationservice). Every fix goes out as
 * InspectionLocation; while a screen asked for its place (startOutLocation), the next fix also
 * goes out once as locatePointBean.
 */
public class LocationService extends Service {
    private static final String EXTRA_OUT = "outLocation";
    /** Class names of the location services now running. */
    static final Set<String> RUNNING = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Cleared by the first fix after it is set, so at most one locatePointBean goes out for each
     * request.
     */
    private static boolean outRequested;
    /** True while the service runs only for a one-shot place request. */
    private static boolean outOnly;

    private AMapLocationClient client;

    public static boolean isServiceRunning(String className) {
        return RUNNING.contains(className);
    }

    /** Asks for the current place; it arrives as one locatePointBean on EventBus. */
    public static void startOutLocation(Context context) {
        outRequested = true;
        // Checked before startService, so outOnly is set only when no instance existed yet;
        // stopOutLocation then leaves an already running tracking session alone.
        if (!RUNNING.contains(LocationService.class.getName())) {
            outOnly = true;
        }
        context.startService(intent(context).putExtra(EXTRA_OUT, true));
    }

    public static void stopOutLocation(Context context) {
        outRequested = false;
        if (outOnly) {
            outOnly = false;
            // Stops the whole service, so the InspectionLocation posts end as well.
            context.stopService(intent(context));
        }
    }

    private static Intent intent(Context context) {
        Intent intent = new Intent("com.cylario.locationservice");
        intent.setPackage(context.getPackageName());
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RUNNING.add(getClass().getName());
        client = new AMapLocationClient(getApplicationContext());
        // High accuracy with a 2000 ms interval and address lookup, which getAddress relies on in
        // onLocation.
        client.setLocationOption(new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setInterval(2000)
                .setNeedAddress(true));
        client.setLocationListener(this::onLocation);
        client.startLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start by a tracking screen (no extra) keeps the service after the place request ends.
        if (intent == null || !intent.getBooleanExtra(EXTRA_OUT, false)) {
            // A null intent, as on a sticky restart, counts as this kind of start.
            outOnly = false;
        }
        return START_STICKY;
    }

    private void onLocation(AMapLocation location) {
        InspectionLocation inspection = new InspectionLocation();
        inspection.aMapLocation = location;
        EventBus.getDefault().post(inspection);
        if (outRequested) {
            outRequested = false;
            locatePointBean bean = new locatePointBean();
            // On a failed fix every field is an empty string, so subscribers still get an answer;
            // for example, a nonzero error code posts eX as "".
            boolean ok = location.getErrorCode() == AMapLocation.LOCATION_SUCCESS;
            bean.eX = ok ? String.valueOf(location.getLatitude()) : "";
            bean.eY = ok ? String.valueOf(location.getLongitude()) : "";
            bean.address = ok ? location.getAddress() : "";
            bean.xzqhcode = ok ? location.getAdCode() : "";
            bean.adcode = ok ? location.getAdCode() : "";
            EventBus.getDefault().post(bean);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the client before the name leaves RUNNING.
        client.onDestroy();
        RUNNING.remove(getClass().getName());
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
