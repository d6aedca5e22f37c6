package com.baidu.adp.lib.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets the user pick a picture from the gallery; the result comes back as request 12002.
 */
public class ImageViewer {
    public static final int REQUEST_ALBUM = 12002;

    private final Activity mActivity;

    public ImageViewer(Activity activity) {
        mActivity = activity;
    }

    /**
     * from names the page that asks (2 the thread page).
     */
    public void open(int from) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra("from", from);
        try {
            mActivity.startActivityForResult(intent, REQUEST_ALBUM);
        } catch (android.content.ActivityNotFoundException e) {
            ScreenUtils.showToast(mActivity, "没有可用的相册");
        }
    }
}
