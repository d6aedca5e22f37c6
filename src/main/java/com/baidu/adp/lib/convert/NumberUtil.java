package com.baidu.adp.lib.convert;

public final class NumberUtil {
    private NumberUtil() {
    }

    /**
     * Parses a long, giving the default for null or malformed text.
     */
    public static long toLong(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
