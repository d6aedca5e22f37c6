/*
 * Image-load callback that redraws the view in the forum list whose tag equals the loaded image's
 * tag, so that row can show the new bitmap.
 */
package com.baidu.tieba.frs;

import android.view.View;

import com.baidu.adp.widget.bitmap.BitmapWrapper;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tbadk.imageloader.ImageLoadCallback;
import com.baidu.tbadk.widget.TbImageView;

final class ViewTagInvalidator implements ImageLoadCallback {
    final FrsFragment fragment;

    ViewTagInvalidator(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImageLoaded(BitmapWrapper bitmap, String tag) {
        // Nothing happens when the bitmap is null or before the view and its list exist. A tag
        // with no matching view in the list is ignored too.
        if (bitmap != null && this.fragment.frsView != null && this.fragment.frsView.getListView() != null) {
            View view = this.fragment.frsView.getListView().findViewWithTag(tag);
            if (view != null) {
                if (view instanceof HeadImageView) {
                    ((HeadImageView) view).invalidate();
                } else if (view instanceof TbImageView) {
                    ((TbImageView) view).invalidate();
                } else {
                    view.invalidate();
                }
            }
        }
    }
}
