/*
 * Turns a grid item click into a TagSelectListener call. At click time it reads the LiveTag at the
 * clicked position from the tag view's adapter, and it does nothing when the listener is null.
 */
package com.vellalia.app.widget;

import android.view.View;
import android.widget.AdapterView;


class TagItemClickListener implements AdapterView.OnItemClickListener {

    final RecommendTagView tagView;
    final RecommendTagView.TagSelectListener listener;

    TagItemClickListener(RecommendTagView tagView, RecommendTagView.TagSelectListener listener) {
        this.tagView = tagView;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The adapter is read here rather than at construction, so it must exist by the time
            // of the click; bind creates it.
            listener.onTagSelected(tagView.adapter.getItem(position));
        }
    }
}
