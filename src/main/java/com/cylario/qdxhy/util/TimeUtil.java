/*
 * Formats a count of seconds as a clock string; for example, 3725 gives "01:02:05".
 */
package com.cylario.qdxhy.util;

import java.util.Locale;

public class TimeUtil {

    /** Seconds as "HH:mm:ss" (hours keep counting past 24). */
    public static String transform(long secs) {
        return String.format(Locale.US, "%02d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60);
    }
}
