/*
 * Stores and reads single values in the private "share_data" preferences file, picking the typed
 * accessor from the value's class.
 */
package com.android.mylibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences in one file; the value's type follows the value (put) or the default (get).
 */
public class SPUtil {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putAndApply(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Any other type, such as a Long 5, is stored as the string "5"; a null value removes
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, so the value is readable at once but the call
        // does not wait for the disk.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        // Here the default must be a String or null; a key stored as another type makes getString
        // throw.
        return sp.getString(key, (String) defaultValue);
    }
}
