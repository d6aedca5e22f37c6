/*
 * Submits a reply from the input box when the keyboard's send action fires with non-blank text,
 * hiding the keyboard first and passing the trimmed text.
 */
package com.vellalia.app.fragments;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class ReplyEditorActionListener implements TextView.OnEditorActionListener{

    final RePlayFragment fragment;

    ReplyEditorActionListener(RePlayFragment fragment){
        this.fragment = fragment;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 4 is EditorInfo.IME_ACTION_SEND. Returning true consumes every action, including blank
        // sends and other actions.
        if (4 == actionId
                && !TextUtils.isEmpty(v.getText().toString().trim())) {
            fragment.hideKeyboard();
            fragment.submitReply(v.getText().toString().trim());
        }
        return true;
    }
}
