/*
 * Formats a millisecond timestamp as year/month/day separated by slashes, using the device's
 * default time zone.
 */
package com.he.joint.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String formatDate(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Date d = new Date(timeStamp);
        return format.format(d);
    }
}
