/*
 * Converts between date strings and Date. A new SimpleDateFormat is made on every call, so no
 * formatter is shared between threads.
 */
package com.cylario.qdxhy.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not fit. */
    public static Date strToDateLong(String strDate) {
        if (strDate == null) {
            return null;
        }
        // Parsing with a ParsePosition returns null instead of throwing on bad text; characters
        // after a valid prefix are ignored.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(strDate, new ParsePosition(0));
    }

    /** Formats as "yyyy-MM-dd"; "" for null. */
    public static String dateToStrShort(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
