/*
 * Flattens a list of strings into one comma-separated string, so [a, b] gives "a,b".
 */
package com.cylario.qdxhy.util;

import android.text.TextUtils;

import java.util.List;

public class StringListUtil {

    /** Joins with "," (the offline records split the stored paths on ","); null -> "". */
    public static String StringlistToStr(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }
}
