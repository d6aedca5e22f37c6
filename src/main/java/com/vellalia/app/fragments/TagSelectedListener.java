/*
 * Passes a tag picked in RecommendTagView straight to returnSelectedTag, the same exit
 * AddTagClickListener uses for typed tags.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.bean.LiveTag;
import com.vellalia.app.widget.RecommendTagView;

class TagSelectedListener implements RecommendTagView.TagSelectListener {
    private final SelectTagFragment fragment;

    TagSelectedListener(SelectTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagSelected(LiveTag tag) {
        this.fragment.returnSelectedTag(tag);
    }
}
