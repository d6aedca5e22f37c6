/*
 * Draws a bitmap like any BitmapDrawable; its own type is all it adds.
 */
package com.baidu.tieba.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * An emotion picture inside text.
 */
public class EmotionDrawable extends BitmapDrawable {
    public EmotionDrawable(Bitmap bitmap) {
        super(bitmap);
    }
}
