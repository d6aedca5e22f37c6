/*
 * Acts on the choice made in the picture dialog. It launches the camera helper or an ACTION_PICK
 * for images. Any other choice index does nothing.
 */
package com.baidu.tieba.frs;

import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.adp.lib.util.ImageViewer;
import com.baidu.tbadk.core.util.CameraUtils;

/**
 * Camera (0) or album (1) for a reply picture. The results come back as 12001 and 12002.
 */
final class SelectImageListener implements DialogInterface.OnClickListener {
    final FrsFragment fragment;

    SelectImageListener(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // The current time in milliseconds becomes the photo name and is stored on the
            // fragment before the camera starts. A second shot replaces the stored name.
            fragment.photoName = String.valueOf(System.currentTimeMillis());
            CameraUtils.startCamera(fragment.mActivity, fragment.photoName);
        } else if (which == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // If no activity can handle the pick intent, the exception is swallowed and the choice
            // has no effect.
            try {
                fragment.mActivity.startActivityForResult(intent, ImageViewer.REQUEST_ALBUM);
            } catch (android.content.ActivityNotFoundException e) {
                // no gallery on the device
            }
        }
    }
}
