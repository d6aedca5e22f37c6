/*
 * Applies the same search trigger to SelectUserFragment: only the search action with non-blank
 * trimmed text sets keyword, clears lastRequest and calls onRefresh.
 */
package com.vellalia.app.fragments;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SelectUserEditorActionListener implements TextView.OnEditorActionListener {

    private final SelectUserFragment fragment;

    SelectUserEditorActionListener(SelectUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(textView.getText().toString().trim())) {
            fragment.keyword = textView.getText().toString();
            fragment.lastRequest = null;
            fragment.onRefresh();
        }
        // Returns true on every path, so the keyboard never handles the action itself.
        return true;
    }
}
