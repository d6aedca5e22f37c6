/*
 * Handles a cached image load for one emoticon key and URL. A found image goes into the owner's
 * emoticon cache; a null result starts a download of the same key and URL, whose result
 * ImageFallbackCallback stores.
 */
package com.vellalia.app.widget;

import android.graphics.drawable.Drawable;

import com.vellalia.util.CachedImageLoadTask;
import com.vellalia.util.ImageDownloadTask;

class ImageLoadCallback implements CachedImageLoadTask.ResultListener {
    final LiveMediaPlayView owner;
    final String key;
    final String url;

    ImageLoadCallback(LiveMediaPlayView owner, String key, String url) {
        this.owner = owner;
        this.key = key;
        this.url = url;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // If the activity is gone or finishing, the result is dropped, so nothing is cached and no
        // download starts.
        if (owner.activity == null || owner.activity.isFinishing()) {
            return;
        }

        if (drawable != null) {
            if (owner.activity != null) {
                owner.emoticonCache.put(key, drawable);
            }
        } else {
            ImageDownloadTask imageDownloadTask = new ImageDownloadTask(key, url);
            imageDownloadTask.setListener(new ImageFallbackCallback(this));
            imageDownloadTask.start();
        }
    }
}
