// Stand-in for the AMap location SDK's AMapLocationClient: takes fixes from Android's
// LocationManager (GPS provider) and the address from android.location.Geocoder, and hands them
// to the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private static Geocoder geocoder;
    private static Context geocoderContext;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(toAMapLocation(fix));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Asks for GPS updates every interval; without the permission the listener gets error 12. */
    public void startLocation() {
        if (started) return;
        try {
            // Only the GPS provider is asked, so indoors or with GPS switched off no fix and no
            // error ever arrive, whereas the SDK also positions by network and reports failures
            // with an error code; a device with no GPS provider throws IllegalArgumentException
            // and so also gets error 12.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0, gpsListener, Looper.getMainLooper());
            started = true;
        } catch (SecurityException | IllegalArgumentException e) {
            deliver(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, e.toString()));
        }
    }

    public void stopLocation() {
        if (!started) return;
        manager.removeUpdates(gpsListener);
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Stand-in's own: the one Geocoder (per app) that every client asks for addresses, so that a
     * Robolectric test can feed it through its shadow (ShadowGeocoder.setFromLocation).
     */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context app = context.getApplicationContext();
        if (geocoder == null || geocoderContext != app) {
            geocoder = new Geocoder(app, Locale.CHINA);
            geocoderContext = app;
        }
        return geocoder;
    }

    private void deliver(AMapLocation location) {
        if (listener != null) listener.onLocationChanged(location);
    }

    private AMapLocation toAMapLocation(Location fix) {
        AMapLocation loc = new AMapLocation(fix);
        if (!option.needAddress || !Geocoder.isPresent()) return loc;
        try {
            // The address lookup runs synchronously on the main thread inside the fix callback,
            // while the SDK returns the address as part of the fix.
            List<Address> found = getGeocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty()) return loc;
            Address a = found.get(0);
            loc.address = orEmpty(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
            loc.city = orEmpty(a.getLocality());
            loc.district = orEmpty(a.getSubLocality());
            loc.street = orEmpty(a.getThoroughfare());
            loc.streetNum = orEmpty(a.getSubThoroughfare());
            loc.adCode = a.getExtras() == null ? "" : orEmpty(a.getExtras().getString("adcode"));
        } catch (IOException | IllegalArgumentException e) {
            // no address for this fix; the position still goes out
        }
        return loc;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
