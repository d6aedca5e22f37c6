/*
 * Forwards a tap to the owner's callback as its primary action and does nothing while no callback
 * is set.
 */
package com.vellalia.app.widget;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final LiveMediaPlayView owner;

    ActionClickListener(final LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onPrimaryAction();
        }
    }
}
