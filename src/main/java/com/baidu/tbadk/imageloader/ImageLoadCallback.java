package com.baidu.tbadk.imageloader;

import com.baidu.adp.widget.bitmap.BitmapWrapper;

/**
 * Told when an image has loaded (or failed: bitmap null). key is the address of the image, the
 * tag the showing view carries.
 */
public interface ImageLoadCallback {
    void onImageLoaded(BitmapWrapper bitmap, String key);
}
