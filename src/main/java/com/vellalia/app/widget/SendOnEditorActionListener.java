/*
 * Sends the typed text when the keyboard's send action fires. It passes the same fixed style
 * values as the send button, but it checks input with StringUtils.isValid and does not dismiss the
 * input popup.
 */
package com.vellalia.app.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.vellalia.util.StringUtils;

class SendOnEditorActionListener implements TextView.OnEditorActionListener {
    final LiveMediaPlayView owner;
    final EditText editText;

    SendOnEditorActionListener(LiveMediaPlayView owner, EditText editText){
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts only to the send action on key-down. A null event is treated as a send.
        if (actionId == EditorInfo.IME_ACTION_SEND && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (StringUtils.isValid(editText)) {
                if (owner.callback != null) {
                    owner.callback.sendMessage(editText.getText().toString().trim(), "-1",  17.0f, "#ffffff", 1, 0);
                }

                owner.hideInput(editText);
            }
        }

        // Returns true for every call, so any editor action, including non-send actions and up
        // events, is reported as handled.
        return true;
    }
}
