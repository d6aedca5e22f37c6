/*
 * Handles the reply-picture dialog choice by starting the camera or the image viewer from the
 * fragment's activity.
 */
package com.baidu.tieba.pb.main;

import android.content.DialogInterface;

import com.baidu.adp.lib.util.ImageViewer;
import com.baidu.tbadk.core.util.CameraUtils;

/**
 * Camera (0) or album (1) for a reply picture; the results come back as 12001 and 12002.
 */
class SelectImageItemListener implements DialogInterface.OnClickListener {
    final PbFragment fragment;

    SelectImageItemListener(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index other than 0 or 1 does nothing.
        if (which == 0) {
            // The current time in milliseconds names the photo, and the name is both kept on the
            // fragment and passed to the camera.
            fragment.photoName = String.valueOf(System.currentTimeMillis());
            CameraUtils.startCamera(fragment.mActivity, fragment.photoName);
        } else if (which == 1) {
            new ImageViewer(fragment.mActivity).open(PbFragment.FROM_PB);
        }
    }
}
