/*
 * Opens the image viewer for a tapped picture. It walks every floor of the loaded thread through
 * getImageIndex to collect the thread's picture list and the position of the tapped one, then
 * starts ImageViewerActivity at that picture.
 */
package com.baidu.tieba.pb.main;

import android.view.View;

import com.baidu.tbadk.widget.richText.ImageClickCallback;
import com.baidu.tbadk.widget.richText.RichText;
import com.baidu.tieba.data.PostData;
import com.baidu.tieba.image.ImageViewerActivity;

import java.util.ArrayList;

/**
 * A picture of a floor was tapped: the pictures of the thread open full screen at that one.
 */
final class ImageClickListener implements ImageClickCallback {
    final PbFragment fragment;

    ImageClickListener(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImageClick(View view, String src, int index) {
        if (fragment.mPbModel == null || fragment.mPbModel.getData() == null) {
            return;
        }
        RichText source = fragment.validImage(src, index);
        ArrayList<String> images = new ArrayList<String>();
        // index_valid is cleared before and after the walk, so it does not carry over between
        // taps.
        fragment.index_valid = false;
        int position = 0;
        for (PostData post : fragment.mPbModel.getData().getPostList()) {
            position = fragment.getImageIndex(post.getContent(), source, position, fragment.imgIndex, images);
        }
        fragment.index_valid = false;
        // When no pictures were collected, only the tapped source is shown.
        if (images.isEmpty()) {
            images.add(src);
            position = 0;
        }
        // The start index is clamped to the list: with position 3, index 1 and 4 images, min(4, 3)
        // gives 3.
        ImageViewerActivity.start(fragment.mActivity, images, Math.max(0, Math.min(position + index, images.size() - 1)),
                images.size(), false, null);
    }
}
