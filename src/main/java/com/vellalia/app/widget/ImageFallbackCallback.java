/*
 * Receives the result of the download that ImageLoadCallback starts after an empty cached load. A
 * non-null image is stored in the owner's emoticon cache under the parent's key, unless the
 * activity is gone or finishing.
 */
package com.vellalia.app.widget;

import android.graphics.drawable.Drawable;

import com.vellalia.util.ImageDownloadTask;

class ImageFallbackCallback implements ImageDownloadTask.DownloadListener {
    final ImageLoadCallback parent;

    ImageFallbackCallback(ImageLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        if (parent.owner.activity == null || parent.owner.activity.isFinishing()) {
            return;
        }

        if (drawable != null) {
            if(parent.owner.activity != null) {
                parent.owner.emoticonCache.put(parent.key, drawable);
            }
        }
    }
}
