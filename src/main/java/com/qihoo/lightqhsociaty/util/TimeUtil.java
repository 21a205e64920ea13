/*
 * Returns the current time in epoch milliseconds and formats such a value as local date and time.
 */
package com.qihoo.lightqhsociaty.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String format(long millis) {
        // A new formatter is made on every call, because SimpleDateFormat is not thread safe to
        // share.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
