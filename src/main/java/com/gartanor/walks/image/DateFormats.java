/*
 * Formats dates as text in three fixed patterns: date only, date with Chinese year, month and day
 * markers, and date with time to the second. Each pattern is one shared SimpleDateFormat using the
 * default time zone.
 */
package com.gartanor.walks.image;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    public static String formatChineseDate(Date date) {
        return chineseDateFormat.format(date);
    }

    public static String formatDateTime(Date date) {
        return dateTimeFormat.format(date);
    }

}
