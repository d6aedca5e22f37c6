/*
 * Has refreshPostButton re-check the send button after each edit of the title; the two earlier
 * callbacks are empty.
 */
package com.baidu.tieba.write;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The title changed: the send button follows.
 */
final class TitleTextWatcher implements TextWatcher {
    final WriteFragment fragment;

    TitleTextWatcher(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Called once the edit has been applied, so the title already holds its new text.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        fragment.refreshPostButton();
    }
}
