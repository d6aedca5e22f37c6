/*
 * On tap, hides the player controls and then opens the text input popup.
 */
package com.vellalia.app.widget;

import android.view.View;

class HideAndPauseClick implements View.OnClickListener {
    final LiveMediaPlayView owner;

    HideAndPauseClick(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.hideControls();
        owner.showInputPopup();
    }
}
