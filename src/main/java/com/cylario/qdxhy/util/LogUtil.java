/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null",
 * because Log does not accept a null message.
 */
package com.cylario.qdxhy.util;

import android.util.Log;

public class LogUtil {

    public static void printE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void printV(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
