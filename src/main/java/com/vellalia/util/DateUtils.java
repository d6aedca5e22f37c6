/*
 * Formats server time strings ("yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd") for display, mostly as
 * Chinese relative-age labels. It also formats an elapsed duration as HH:mm:ss. The two
 * SimpleDateFormat fields are shared static instances that use the default locale and time zone.
 */
package com.vellalia.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String formatRelativeTime(String dateTimeStr) {
        if (TextUtils.isEmpty(dateTimeStr)) {
            return "";
        }

        Date date = null;
        try {
            date = dateTimeFormat.parse(dateTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Unparseable input yields the placeholder "-- 前" rather than an empty string.
        if (date == null) {
            return "-- 前";
        }
        long now = System.currentTimeMillis();
        long delta = now - date.getTime();
        // Worked buckets: a future time or a delta of up to 1 s gives "刚刚", and 90,000 ms gives
        // "1分钟前". From 7 days up to 28 days the label is in whole weeks, so 20 days gives "2周前".
        // From 28 days on, the plain yyyy-MM-dd date is shown.
        if (delta <= 1000) {
            return "刚刚";
        } else if (delta < 60 * 1000) {
            return delta / 1000 + "秒前";
        } else if (delta < 60 * 60 * 1000) {
            return delta / 1000 / 60 + "分钟前";
        } else if (delta < 24 * 60 * 60 * 1000) {
            return delta / 60 / 60 / 1000 + "小时前";
        } else if (delta < 7 * 24 * 60 * 60 * 1000) {
            return delta / 1000 / 60 / 60 / 24 + "天前";
        } else if (delta < 4L * 7 * 24 * 60 * 60 * 1000) {
            return delta / 1000 / 60 / 60 / 24 / 7 + "周前";
        } else {
            return dateFormat.format(date);
        }
    }


    /**
     * Returns the input unchanged when parsing fails. Otherwise it reformats it to the zero-padded
     * yyyy-MM-dd form.
     */
    public static String formatDate(String dateStr){
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return dateStr;
        }
        return dateFormat.format(date);
    }

    /**
     * Example: 3,725 s elapsed gives hour 1, minute 62 % 60 = 2 and second 5, so the result is
     * "01:02:05". Hours above 99 simply print more digits. A start time in the future gives
     * negative parts.
     */
    public static String formatElapsedTime(long startTimeInMills) {
        long currentTimeInMills = System.currentTimeMillis();
        long elapsedTime = (currentTimeInMills - startTimeInMills) / 1000;
        int minute = (int) elapsedTime / 60;
        int hour = minute / 60;
        long second = elapsedTime % 60;
        minute = minute % 60;
        return (hour > 9 ? hour : "0" + hour) + ":" + (minute > 9 ? minute : "0" + minute) + ":" + (second > 9 ? second : "0" + second);
    }
}
