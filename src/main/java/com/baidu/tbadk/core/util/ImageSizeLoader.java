/*
 * Loads images through decode off the main thread and shares the results in one static LruCache of
 * about 8 MB. loadImage builds a key from the url and the target size and returns a cached hit at
 * once. Otherwise it registers the callback in LOADING, so a second request for the same key only
 * waits for the first task. When the task ends, the bitmap is cached under the sized key and the
 * bare url, and each waiting callback is called.
 */
package com.baidu.tbadk.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.adp.widget.bitmap.BitmapWrapper;
import com.baidu.tbadk.imageloader.ImageLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads images from the network or local files in the background, scaled to the image size (or,
 * with isScale, to fit the maximum size), and keeps them in a memory cache shared by all loaders.
 */
public class ImageSizeLoader {
    private static final LruCache<String, BitmapWrapper> CACHE = new LruCache<String, BitmapWrapper>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, BitmapWrapper value) {
            // Entries are weighed in bytes, so the 8 * 1024 * 1024 limit is a byte budget, not a
            // count of images.
            return value.getByteCount();
        }
    };
    /**
     * Maps each key being loaded to the callbacks waiting for it; all access synchronizes on the
     * map itself.
     */
    private static final Map<String, List<ImageLoadCallback>> LOADING = new HashMap<String, List<ImageLoadCallback>>();

    /**
     * Scale images down to fit the maximum size instead of the image size.
     */
    public boolean isScale = false;

    private final Context mContext;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mMaxWidth = 0;
    private int mMaxHeight = 0;

    public ImageSizeLoader(Context context) {
        mContext = context;
    }

    public void setImageSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setMaxSize(int width, int height) {
        mMaxWidth = width;
        mMaxHeight = height;
    }

    public static BitmapWrapper getCached(String url) {
        return url == null ? null : CACHE.get(url);
    }

    /**
     * The cached image, or null while it loads; the callback is told when it is there.
     */
    public BitmapWrapper loadImage(final String url, ImageLoadCallback callback) {
        if (url == null || url.length() == 0) {
            return null;
        }
        // With isScale the maximum size is the target; a 0 in either dimension makes decode keep
        // the full resolution.
        final int width = isScale ? mMaxWidth : mWidth;
        final int height = isScale ? mMaxHeight : mHeight;
        // For example, url a.jpg at 200x100 gives the key a.jpg@200x100, so the same url at two
        // sizes is cached twice.
        final String key = url + "@" + width + "x" + height;
        BitmapWrapper cached = CACHE.get(key);
        if (cached != null) {
            return cached;
        }
        synchronized (LOADING) {
            List<ImageLoadCallback> waiting = LOADING.get(key);
            // Already loading: the callback is queued and no second task is started.
            if (waiting != null) {
                if (callback != null) {
                    waiting.add(callback);
                }
                return null;
            }
            waiting = new ArrayList<ImageLoadCallback>();
            if (callback != null) {
                waiting.add(callback);
            }
            // The entry is stored before the task starts, so calls arriving meanwhile find it and
            // wait.
            LOADING.put(key, waiting);
        }
        new BdAsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                Bitmap bitmap = decode(url, width, height);
                return bitmap == null ? null : new BitmapWrapper(bitmap, !bitmap.hasAlpha(), url);
            }

            @Override
            protected void onPostExecute(Object result) {
                BitmapWrapper wrapper = (BitmapWrapper) result;
                if (wrapper != null) {
                    CACHE.put(key, wrapper);
                    // Also stored under the bare url so getCached works without the size; the size
                    // loaded last wins.
                    CACHE.put(url, wrapper);
                }
                List<ImageLoadCallback> waiting;
                synchronized (LOADING) {
                    waiting = LOADING.remove(key);
                }
                if (waiting != null) {
                    for (ImageLoadCallback cb : waiting) {
                        // Called with null when decoding failed, so callbacks must handle a
                        // missing image.
                        cb.onImageLoaded(wrapper, url);
                    }
                }
            }

            @Override
            protected void onCancelled() {
                synchronized (LOADING) {
                    // Drops the waiting list without calling the callbacks, so the next loadImage
                    // starts a fresh task.
                    LOADING.remove(key);
                }
            }
        }.execute();
        return null;
    }

    static Bitmap decode(String url, int width, int height) {
        byte[] data = null;
        String path = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            NetWork net = new NetWork(url);
            net.getContext().getRequest().appendCommonParams = false;
            net.getContext().getRequest().appendSign = false;
            data = net.fetch();
            if (data == null) {
                return null;
            }
        } else {
            path = url.startsWith("file://") ? url.substring(7) : url;
            if (!new File(path).exists()) {
                return null;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        if (data != null) {
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } else {
            BitmapFactory.decodeFile(path, options);
        }
        int sample = 1;
        // Doubles the sample while one more halving still covers both sides: 1600x1200 toward
        // 200x100 goes 2, 4, 8, stops because 1600/16 is 100 < 200, and decodes at 200x150.
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return data != null ? BitmapFactory.decodeByteArray(data, 0, data.length, options)
                : BitmapFactory.decodeFile(path, options);
    }
}
