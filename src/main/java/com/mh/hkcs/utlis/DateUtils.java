/*
 * Formats the current time as yyyy-MM-dd HH:mm:ss on a 24-hour clock, building a new formatter
 * each call.
 */
package com.mh.hkcs.utlis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
