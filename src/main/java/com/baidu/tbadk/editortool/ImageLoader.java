package com.baidu.tbadk.editortool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.baidu.adp.widget.bitmap.BitmapWrapper;
import com.baidu.tbadk.imageloader.ImageLoadCallback;

/**
 * Pictures of the editor's emotions by tag, decoded from the SDK's drawables and kept in memory.
 */
public class ImageLoader {
    private static final LruCache<String, BitmapWrapper> CACHE = new LruCache<String, BitmapWrapper>(64);

    private final Context mContext;

    public ImageLoader(Context context) {
        mContext = context;
    }

    /**
     * The picture of an emotion tag, or null for an unknown tag or one that does not decode. The
     * pictures are local and come back at once, so the callback is told only of an unknown tag
     * (with a null picture), never of a later arrival.
     */
    public BitmapWrapper loadImage(String key, boolean thumbnail, ImageLoadCallback callback) {
        BitmapWrapper cached = CACHE.get(key);
        if (cached == null) {
            int id = PlugInFaceProvider.getFaceId(key);
            if (id == 0) {
                if (callback != null) {
                    callback.onImageLoaded(null, key);
                }
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
            if (bitmap == null) {
                return null;
            }
            cached = new BitmapWrapper(bitmap, false, key);
            CACHE.put(key, cached);
        }
        return cached;
    }
}
