/*
 * When run, opens the soft keyboard for the given text field through the activity's showKeyboard.
 */
package com.vellalia.ui;

import android.widget.EditText;

class SendTextRunnable implements Runnable {
    SendTextRunnable(AVActivity avActivity, EditText editText) {
        this.activity = avActivity;
        this.editText = editText;
    }

    final AVActivity activity;
    final EditText editText;

    @Override
    public void run() {
        activity.showKeyboard(editText);
    }
}
