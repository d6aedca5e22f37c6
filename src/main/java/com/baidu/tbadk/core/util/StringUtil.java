/*
 * Static string helpers: emptiness tests, a lower-case hex MD5 digest, UTF-8 URL encoding and
 * formatting of a time to the minute. The methods share no state.
 */
package com.baidu.tbadk.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * Lower-case hex MD5 of the bytes.
     */
    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first, and masking with 0xf removes
                // sign extension; for example, byte -1 gives "ff". The 16 digest bytes yield 32
                // characters.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wraps an unexpected checked exception
            // as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static String urlEncode(String text) {
        if (text == null) {
            // null encodes to an empty string, so callers never get the text "null".
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If the charset lookup ever fails, the raw text is returned unencoded.
            return text;
        }
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long millis) {
        // A new formatter is made on each call, so calls from different threads never share one.
        // The locale is fixed, and the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
