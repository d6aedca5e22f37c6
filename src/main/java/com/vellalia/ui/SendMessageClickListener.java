/*
 * Sends the trimmed text of the chat input as a chat message, then closes the input popup and
 * keyboard and brings the top layout back into view.
 */
package com.vellalia.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.vellalia.app.AppContext;

class SendMessageClickListener implements View.OnClickListener {
    SendMessageClickListener(AVActivity avActivity, EditText editText, PopupWindow popupWindow) {
        this.activity = avActivity;
        this.editText = editText;
        this.popupWindow = popupWindow;
    }

    final AVActivity activity;
    final EditText editText;
    final PopupWindow popupWindow;

    @Override
    public void onClick(View v) {
        // Blank or whitespace-only input does nothing and leaves the popup and keyboard open; text
        // such as "  hi " is sent as "hi".
        if (!(TextUtils.isEmpty(editText.getText().toString().trim()))) {
            editText.clearFocus();
            // Focus is dropped from the field and popup before the keyboard is hidden through the
            // field's window token.
            popupWindow.setFocusable(false);
            InputMethodManager inputMethodManager = (InputMethodManager) AppContext.getAppContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            activity.sendChatMessage(editText.getText().toString().trim());
            popupWindow.dismiss();
            activity.topLayout.setVisibility(View.VISIBLE);
            activity.topLayout.bringToFront();
        }
    }
}
