/*
 * Handles a tap on the recorded-video player. While the screen is locked it only toggles the lock
 * button. Otherwise it shows or hides the controls and lock button together, using the back
 * button's visibility as the current state.
 */
package com.vellalia.app.widget;

import android.view.View;

class PlayPauseClick implements View.OnClickListener {
    final MediaPlayView owner;

    PlayPauseClick(MediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.screenLocked) {
            owner.toggleLockButton();
            return;
        }

        if (owner.goBackButton.getVisibility() == View.VISIBLE) {
            owner.hideControls();
            owner.hideLockButton();
        } else {
            owner.showControls();
            owner.showLockButton();
        }
    }
}
