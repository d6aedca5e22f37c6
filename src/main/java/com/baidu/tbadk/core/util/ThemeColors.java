/*
 * Maps a skin type to fixed ARGB colours for text and backgrounds, where 1 selects night and every
 * other value selects day. Null views are ignored.
 */
package com.baidu.tbadk.core.util;

import android.view.View;
import android.widget.TextView;

/**
 * Text and background colours of the day (0) and night (1) skins.
 */
public final class ThemeColors {
    private static final int DAY_TEXT = 0xFF333333;
    private static final int NIGHT_TEXT = 0xFF7A8CA6;
    private static final int DAY_BACKGROUND = 0xFFF7F7F7;
    private static final int NIGHT_BACKGROUND = 0xFF1C2027;

    private ThemeColors() {
    }

    public static int getColor(int skinType) {
        // Any value other than 1, including unknown types, gives the day text colour.
        return skinType == 1 ? NIGHT_TEXT : DAY_TEXT;
    }

    public static void setTextSkinType(TextView view, int skinType) {
        if (view != null) {
            view.setTextColor(getColor(skinType));
        }
    }

    public static void setBackgroundSkinType(View view, int skinType) {
        if (view != null) {
            view.setBackgroundColor(skinType == 1 ? NIGHT_BACKGROUND : DAY_BACKGROUND);
        }
    }
}
