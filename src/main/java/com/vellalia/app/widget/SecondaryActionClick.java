/*
 * Forwards a tap to the owner's callback as its secondary action; the tap is ignored while no
 * callback is set.
 */
package com.vellalia.app.widget;

import android.view.View;

class SecondaryActionClick implements View.OnClickListener{
    final LiveMediaPlayView owner;

    SecondaryActionClick(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.callback != null) {
            owner.callback.onSecondaryAction();
        }
    }
}
