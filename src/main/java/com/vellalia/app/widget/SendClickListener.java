/*
 * Sends the typed text as a chat message when the send button is tapped. Blank or whitespace-only
 * input is ignored. Otherwise the keyboard is hidden, the trimmed text goes to the callback with
 * fixed style values, and the input popup closes.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vellalia.app.AppContext;

class SendClickListener implements View.OnClickListener {
    final LiveMediaPlayView owner;
    final EditText editText;

    SendClickListener(LiveMediaPlayView owner, EditText editText){
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.clearFocus();
            // The popup is made unfocusable before the keyboard is hidden through the
            // application's input service with the field's window token.
            owner.inputPopup.setFocusable(false);
            InputMethodManager imm = (InputMethodManager) AppContext.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            if (owner.callback != null) {
                owner.callback.sendMessage(editText.getText().toString().trim(), "-1", 17.0f, "#ffffff", 1, 0);
            }
            owner.inputPopup.dismiss();
            owner.hideInput(editText);
        }
    }
}
