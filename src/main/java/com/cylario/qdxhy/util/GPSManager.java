/*
 * Reports whether the GPS location provider is enabled in settings; a missing LocationManager
 * counts as off.
 */
package com.cylario.qdxhy.util;

import android.content.Context;
import android.location.LocationManager;

public class GPSManager {

    /** True when the GPS provider is switched on. */
    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
