/*
 * Holds one Android Bitmap with a cache key, optional bounds and an opaque flag, and decides
 * whether that bitmap may still be recycled. Two flags guard recycling. inUse becomes true once
 * the bitmap is handed out through acquire, showIn or asDrawable, and nothing in the class clears
 * it. drawing is raised around each canvas draw. recycleIfUnused refuses while either flag is set.
 * After a recycle the field is null, so the size getters return 0 and the draw and shader methods
 * do nothing or return null.
 */
package com.baidu.adp.widget.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BitmapWrapper {
    public static final Object LOCK = new Object();
    Bitmap bitmap = null;
    private String key;
    private volatile boolean opaque = false;
    /**
     * Once set, recycleIfUnused returns false for the rest of this wrapper's life, because no
     * method here resets it.
     */
    private boolean inUse = false;
    private int lastWidth = -1;
    private int lastHeight = -1;
    /**
     * Atomic so recycleIfUnused can read it while a draw is in progress; the draw methods and
     * setDrawing are the only writers.
     */
    private AtomicBoolean drawing = new AtomicBoolean(false);
    private boolean prepared = false;
    public Rect bounds;
    public long lastAccessTime = -1;

    public BitmapWrapper(Bitmap bitmap, boolean opaque) {
        this.bitmap = bitmap;
        this.opaque = opaque;
    }

    public BitmapWrapper(Bitmap bitmap, boolean opaque, String key) {
        this.bitmap = bitmap;
        this.opaque = opaque;
        this.key = key;
    }

    public BitmapWrapper(Bitmap bitmap, boolean opaque, String key, Rect bounds) {
        this.bitmap = bitmap;
        this.opaque = opaque;
        this.key = key;
        this.bounds = bounds;
    }

    public final int getWidth() {
        return this.bitmap == null ? 0 : this.bitmap.getWidth();
    }

    public final int getHeight() {
        return this.bitmap == null ? 0 : this.bitmap.getHeight();
    }

    /**
     * Each draw variant raises drawing just for the canvas call, so recycleIfUnused called during
     * the draw sees the bitmap as busy; with no bitmap, nothing is drawn.
     */
    public final void draw(Canvas canvas, Matrix matrix, Paint paint) {
        if (this.bitmap != null) {
            this.drawing.set(true);
            canvas.drawBitmap(this.bitmap, matrix, paint);
            this.drawing.set(false);
        }
    }

    public final void drawAt(Canvas canvas, float x, float y, Paint paint) {
        if (this.bitmap != null) {
            this.drawing.set(true);
            canvas.drawBitmap(this.bitmap, x, y, paint);
            this.drawing.set(false);
        }
    }

    public final void drawInto(Canvas canvas, Rect src, RectF dst, Paint paint) {
        if (this.bitmap != null) {
            this.drawing.set(true);
            canvas.drawBitmap(this.bitmap, src, dst, paint);
            this.drawing.set(false);
        }
    }

    public final void showIn(ImageView view) {
        if (view != null && this.bitmap != null) {
            this.inUse = true;
            view.setImageBitmap(this.bitmap);
        }
    }

    public final boolean isOpaque() {
        return this.opaque;
    }

    // Size estimate assuming 2 bytes per pixel.
    public final int getByteCount() {
        // For example, a 100 x 50 bitmap reports 10000 bytes, whatever pixel config the bitmap
        // really uses.
        return this.bitmap == null ? 0 : (this.bitmap.getHeight() * this.bitmap.getWidth()) * 2;
    }

    // Recycles the bitmap unless it was handed out or is being drawn right now.
    public final boolean recycleIfUnused() {
        // Returns true whenever both flags are clear, even if there was no bitmap to free. The
        // field is nulled before recycle, so hasBitmap and the getters report empty at once.
        boolean result = false;
        if (!this.inUse && !this.drawing.get()) {
            if (this.bitmap != null) {
                Bitmap old = this.bitmap;
                this.bitmap = null;
                old.recycle();
            }
            result = true;
        }
        return result;
    }

    /**
     * The returned bitmap may be null; either way the wrapper is pinned, and recycleIfUnused will
     * no longer free it.
     */
    public final Bitmap acquire() {
        this.inUse = true;
        return this.bitmap;
    }

    public final boolean hasBitmap() {
        return this.bitmap != null;
    }

    /**
     * The drawable keeps a reference to this wrapper, so each of its draws checks the wrapper's
     * current bitmap rather than trusting its own copy.
     */
    public final BitmapDrawable asDrawable() {
        if (this.bitmap == null) {
            return null;
        }
        this.inUse = true;
        return new RecyclingBitmapDrawable(this, this.bitmap);
    }

    public final String getKey() {
        return this.key;
    }

    public final Rect getBounds() {
        return this.bounds;
    }

    public final BitmapShader createShader() {
        if (this.bitmap == null) {
            return null;
        }
        // CLAMP on both axes repeats the edge pixels when the shader covers more than the bitmap.
        return new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    /**
     * The draw methods here set the flag back to false when they finish, so a flag raised through
     * this setter is cleared by any draw that runs in the meantime.
     */
    public final void setDrawing(boolean drawing) {
        this.drawing.set(drawing);
    }
}
