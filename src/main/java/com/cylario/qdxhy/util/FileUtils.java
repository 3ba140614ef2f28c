/*
 * Supplies a device identifier, trying sources in a fixed order.
 */
package com.cylario.qdxhy.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class FileUtils {

    /**
     * The device id sent with every request: the IMEI when READ_PHONE_STATE is granted and the
     * system gives it, else ANDROID_ID; "" if neither is available. Never throws.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneDeviceID(Context context) {
        String id = null;
        // Without the phone permission the IMEI is never requested. If the system still throws or
        // returns nothing, the catch block and the empty check fall back to ANDROID_ID.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                id = tm == null ? null : tm.getDeviceId();
            } catch (RuntimeException e) {
                id = null;
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Callers always get a non-null string.
        return id == null ? "" : id;
    }
}
