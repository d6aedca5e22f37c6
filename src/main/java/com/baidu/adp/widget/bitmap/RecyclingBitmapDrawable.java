/*
 * A BitmapDrawable tied to the BitmapWrapper that created it, so each draw first checks the
 * wrapper's live bitmap.
 */
package com.baidu.adp.widget.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

final class RecyclingBitmapDrawable extends BitmapDrawable {
    final BitmapWrapper wrapper;

    RecyclingBitmapDrawable(BitmapWrapper wrapper, Bitmap bitmap) {
        super(bitmap);
        this.wrapper = wrapper;
    }

    // Draws nothing once the wrapped bitmap has been released or recycled.
    public final void draw(Canvas canvas) {
        // The draw uses the wrapper's bitmap, scaled to fill the drawable's bounds with the
        // drawable's own paint.
        if (this.wrapper.bitmap != null) {
            Bitmap bitmap = getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(this.wrapper.bitmap, null, getBounds(), getPaint());
            }
        }
    }
}
