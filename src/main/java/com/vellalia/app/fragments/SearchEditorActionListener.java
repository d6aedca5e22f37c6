/*
 * Starts a search when the keyboard's search action fires and the field's text is not blank after
 * trimming.
 */
package com.vellalia.app.fragments;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(textView.getText().toString().trim())) {
            // The untrimmed text is stored as the keyword, and lastRequest is cleared before
            // onRefresh, as in the hot-keyword path.
            fragment.keyword = textView.getText().toString();
            fragment.lastRequest = null;
            fragment.onRefresh();
        }
        // Returns true on every path, consuming all editor actions, including those that start no
        // search.
        return true;
    }

}
