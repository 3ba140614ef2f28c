/*
 * Converts dp to whole pixels, rounding half up; for example, 3dp at density 1.5 gives 5.
 */
package com.cylario.qdxhy.util;

import android.content.Context;

public class DipPixUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
