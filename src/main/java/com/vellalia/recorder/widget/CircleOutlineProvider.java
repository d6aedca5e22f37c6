/*
 * Clips the camera preview TextureView to a circle on API 21 and later. The oval's bounding square
 * starts at the view's top-left corner, and each side is the camera_width dimension cut from float
 * pixels to int.
 */
package com.vellalia.recorder.widget;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.vellalia.recorder.R;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CircleOutlineProvider extends ViewOutlineProvider {
    final RecorderView recorderView;

    CircleOutlineProvider(RecorderView recorderView) {
        this.recorderView = recorderView;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int diameter = (int) recorderView.getResources().getDimension(R.dimen.camera_width);
        outline.setOval(0, 0, diameter, diameter);
    }
}
