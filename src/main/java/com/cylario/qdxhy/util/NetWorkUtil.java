/*
 * Alias of NetStateUtil.hasNetWorkConnection that gives the same result for any context.
 */
package com.cylario.qdxhy.util;

import android.content.Context;

public class NetWorkUtil {

    /** True when a network is connected (ApiService falls back to the local queue otherwise). */
    public static boolean isNetworkAvailable(Context context) {
        return NetStateUtil.hasNetWorkConnection(context);
    }
}
