/*
 * Forwards a tap to the callback's primary action, the same as ActionClickListener, and ignores it
 * when no callback is set.
 */
package com.vellalia.app.widget;

import android.view.View;

class PrimaryActionClick implements View.OnClickListener {
    final LiveMediaPlayView owner;

    PrimaryActionClick(LiveMediaPlayView owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        if (owner.callback != null) {
            owner.callback.onPrimaryAction();
        }
    }
}
