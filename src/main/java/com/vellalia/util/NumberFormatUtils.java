/*
 * Turns counts and durations in seconds into short display strings with one decimal place and a
 * unit suffix.
 */
package com.vellalia.util;

import java.util.regex.Pattern;

/**
 * 数字处理类
 */
public class NumberFormatUtils {

    private static Pattern SEPARATOR_PATTERN = Pattern.compile("[\\+\\-\\*\\#\\,\\;\\(\\)\\.\\/ ]");

    /**
     * The thresholds are strict: 10000 becomes "10.0k", 123456 becomes "12.3万" and 150000000
     * becomes "1.5亿". Values of 1000 or less, and negative values, are returned as plain integers.
     */
    public static String formatCount(int i) {
        String s = "";
        if (i == 0) {
            s = "0";
        } else {
            StringBuilder ret = new StringBuilder();
            if (i > 100000000) {
                float d = i * 1f / 10000 / 10000;
                ret.append(formatOneDecimal(d)).append("亿");
            } else if (i > 10000) {
                float d = i * 1f / 10000;
                ret.append("" + formatOneDecimal(d));
                ret.append("万");
            } else if (i > 1000) {
                float d = i * 1f / 1000;
                ret.append(formatOneDecimal(d) + "k");
            } else {
                ret.append("" + i);
            }
            s = ret.toString();
        }
        return s;
    }

    /**
     * Converts seconds to hours: 5400 gives "1.5", and 7200000 (2000 hours) gives "2.0k". Any
     * nonzero input below 180 seconds rounds to "0.0".
     */
    public static String formatDuration(int i) {
        String s = "";
        if (i == 0) {
            s = "0";
        } else {
            float d = i * 1f / 3600;
            if (d > 1000) {
                float d2 = d / 1000;
                s = formatOneDecimal(d2) + "k";
            } else {
                s = formatOneDecimal(d);
            }
        }
        return s;
    }


    /**
     * String.format uses the default locale, so some locales print a comma as the decimal
     * separator.
     */
    public static String formatOneDecimal(float f) {
        return String.format("%.1f", f);
    }

}
