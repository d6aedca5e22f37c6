package com.baidu.tieba.write;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The text changed: the send button follows. A cursor left inside an emotion moves behind it.
 */
final class ContentTextWatcher implements TextWatcher {
    final WriteFragment fragment;

    ContentTextWatcher(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int end = fragment.emotionCheck();
        if (end >= 0 && end <= s.length()) {
            fragment.mPostContent.setSelection(end);
        }
        fragment.refreshPostButton();
    }
}
