/*
 * On click, builds a LiveTag named after the trimmed text in the fragment's tag field and hands it
 * to returnSelectedTag.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.bean.LiveTag;

class AddTagClickListener implements View.OnClickListener {
    private final SelectTagFragment fragment;

    AddTagClickListener(SelectTagFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        LiveTag tag = new LiveTag();
        tag.setName(fragment.tagEdit.getText().toString().trim());
        fragment.returnSelectedTag(tag);
    }
}
