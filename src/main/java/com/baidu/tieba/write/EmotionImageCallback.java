/*
 * Keeps the text and the offset captured when an emotion was picked, so the picture, which loads
 * later, is placed at that offset by the fragment's realInsert rather than at the current cursor.
 */
package com.baidu.tieba.write;

import android.text.SpannableStringBuilder;

import com.baidu.adp.widget.bitmap.BitmapWrapper;
import com.baidu.tbadk.coreExtra.data.EmotionImage;
import com.baidu.tbadk.imageloader.ImageLoadCallback;

/**
 * An emotion picture arrived: it goes where the cursor was when the emotion was picked.
 */
final class EmotionImageCallback implements ImageLoadCallback {
    final WriteFragment fragment;
    private final SpannableStringBuilder text;
    private final int where;
    private final EmotionImage image;

    EmotionImageCallback(WriteFragment fragment, SpannableStringBuilder text, int where, EmotionImage image) {
        this.fragment = fragment;
        this.text = text;
        this.where = where;
        this.image = image;
    }

    @Override
    public final void onImageLoaded(BitmapWrapper bitmap, String key) {
        // A failed load gives a null bitmap; then nothing is inserted and the text stays as it
        // was.
        if (bitmap != null) {
            fragment.realInsert(text, where, bitmap, image);
        }
    }
}
