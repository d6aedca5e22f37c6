/*
 * Builds a SpannableString over the text and, for each emotion tag the pattern finds, lays an
 * ImageSpan of the tag's drawable over it, leaving unknown tags as plain text.
 */
package com.baidu.tbadk.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.editortool.PlugInFaceProvider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emotion tags of a text ("#(哈哈)") as their pictures; the text keeps the tags.
 */
public final class EmotionParser {
    private static final EmotionParser INSTANCE = new EmotionParser();
    /**
     * "#(", then one to eight characters that are not parentheses, then ")": "#(哈哈)" matches,
     * "#()" does not.
     */
    private static final Pattern TAG = Pattern.compile("#\\([^()]{1,8}\\)");

    private EmotionParser() {
    }

    public static EmotionParser getInstance() {
        return INSTANCE;
    }

    public SpannableString parse(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Context context = AppRuntime.getInstance().getContext();
        // Null text gives an empty result, and without a context the text comes back with no
        // pictures.
        if (context == null || text == null) {
            return spannable;
        }
        Matcher matcher = TAG.matcher(text);
        while (matcher.find()) {
            int id = PlugInFaceProvider.getFaceId(matcher.group());
            if (id == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(id);
            // 20 dp square: at density 2.0 each picture is 40 by 40 pixels.
            int size = (int) (20 * context.getResources().getDisplayMetrics().density);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
