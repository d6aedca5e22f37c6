/*
 * Time formatting helpers with storage path constants: formatRelativeTime turns a timestamp string
 * into a relative phrase, and formatClock turns a count of seconds into an HH:mm:ss string through
 * a shared formatter fixed to UTC+8.
 */
package com.vellalia.app.util;

import android.os.Environment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * Resolved once, when the class loads.
     */
    public final static String rootDir = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    public final static String appDir = rootDir + "/wan123";

    private static SimpleDateFormat timeFormat = new SimpleDateFormat(
            "HH:mm:ss");

    static {
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    public static String formatRelativeTime(String time) {
        String str = null;
        // Parses in the device's default time zone, unlike timeFormat.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = null;
        try {
            d = format.parse(time);
            long t = d.getTime();
            Long curTime = System.currentTimeMillis();
            long diff = (curTime - t) / 1000;
            // Set only after a successful parse, so an unparsable time returns null.
            str = "";
            // Buckets by elapsed seconds: 150 gives 2 minutes, 50000 gives today, 200000 gives 2
            // days and 1300000 gives 2 weeks; a future time has a negative diff and lands in the
            // first bucket.
            if (diff < 43200) {
                // less than half a day
                if (diff < 60) {
                    str += "刚刚";
                } else if (diff < 60 * 60) {
                    str += diff / 60 + "分钟前";
                } else {
                    str += diff / 3600 + "小时前";
                }
            } else if (diff < 24 * 3600) {
                str += "今天";
            } else {
                if (diff < 7 * 24 * 3600) {
                    str += diff / (24 * 3600) + "天前";
                } else {
                    str += diff / (7 * 24 * 3600) + "星期前";
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    // the format's time zone is UTC+8, where the 16 hour offset prints the seconds as a clock time
    public static String formatClock(int time) {
        // A time of 3725 becomes 61325 s, which is 17:02:05 UTC and prints as 01:02:05; counts of
        // a day or more wrap around, so 90000 prints 01:00:00.
        return timeFormat.format((time + 16 * 3600) * 1000);
    }

}
