/*
 * Each public method returns its input unchanged unless isNull matches it; a matching input is
 * replaced by a fixed text chosen for that method's use.
 */
package com.cylario.qdxhy.util;

import android.text.TextUtils;

/** Null-safe text for requests and display; the server sends missing values as null or "null". */
public class StringUtil {

    private static boolean isNull(String s) {
        // Only the exact lower-case "null" matches, so "NULL" or " " pass through unchanged.
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    /** null / "null" -> "". */
    public static String setNulltonullstr(String s) {
        return isNull(s) ? "" : s;
    }

    /** Display text: null / "" / "null" -> "--". */
    public static String setNulltostr(String s) {
        return isNull(s) ? "--" : s;
    }

    /** Number text: null / "" / "null" -> "0". */
    public static String setNulltoIntstr(String s) {
        return isNull(s) ? "0" : s;
    }

    /** null / "" / "null" -> "暂无". */
    public static String setNulltoZwstr(String s) {
        return isNull(s) ? "暂无" : s;
    }

    /** Image url: a missing one becomes a url that fails at once, so the placeholder stays. */
    public static String setNulltoErrorUrlstr(String s) {
        return isNull(s) ? "file:///error" : s;
    }

    /** Masks the middle of a mobile number: 13812345678 -> 138****5678. */
    public static String setPhoneInviFormat(String phone) {
        // Null and numbers shorter than 11 characters are returned as they are. Longer ones keep
        // the first 3 and last 4 characters, so a 12-digit number hides 5 digits behind four
        // stars.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
