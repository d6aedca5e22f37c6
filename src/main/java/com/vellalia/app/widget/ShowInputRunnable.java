/*
 * Deferred action that shows the soft keyboard for a given text field, so it can be posted to run
 * later.
 */
package com.vellalia.app.widget;

import android.widget.EditText;

class ShowInputRunnable implements Runnable {
    final LiveMediaPlayView owner;
    final EditText editText;

    ShowInputRunnable(LiveMediaPlayView owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void run() {
        owner.showKeyboard(editText);
    }
}
