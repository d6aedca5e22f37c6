/*
 * Null-tolerant helpers for strings and EditText contents, plus a clipboard copy that picks the
 * clipboard API by Android version.
 */
package com.vellalia.util;

import android.content.Context;
import android.os.Build;
import android.widget.EditText;

public class StringUtils {

    public static boolean isValid(String src) {
        // A string is invalid when it is null, blank after trimming, or the literal word null in
        // any case: "  NULL " is invalid, while "nul" is valid.
        return ((src != null) && !"".equals(src.trim()) && !"null".equals(src.trim().toLowerCase()));
    }

    public static boolean isEmpty(String src) {
        return !isValid(src);
    }

    public static boolean isValid(EditText src) {
        if (src == null) {
            return false;
        }
        return isValid(src.getText().toString());
    }

    public static boolean isEmpty(EditText src) {
        return src == null || !isValid(src.getText().toString());
    }

    /**
     * getText and getTextValue behave identically, returning an empty string for a null field.
     */
    public static String getText(EditText src) {
        return src == null ? "" : src.getText().toString();
    }

    public static String getTextValue(EditText src){
        return src == null ? "" : src.getText().toString();
    }

    public static void copyToClipboard(Context context, String copyText) {
        final int androidVersion = Build.VERSION.SDK_INT;
        // Only versions above Honeycomb take the ClipData path; Honeycomb itself and older
        // versions use the text-package clipboard.
        if (androidVersion > Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText("text/plain", copyText);
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Appending "" turns a null copyText into the text "null".
            clipboard.setText(copyText + "");
        }
    }

}
