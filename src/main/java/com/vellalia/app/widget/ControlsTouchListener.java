/*
 * Does the same work as the tap handler for the player surface, but reacts only to ACTION_DOWN,
 * and its return value decides whether the touch is consumed.
 */
package com.vellalia.app.widget;

import android.view.MotionEvent;
import android.view.View;

class ControlsTouchListener implements View.OnTouchListener {
    final LiveMediaPlayView owner;

    ControlsTouchListener(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (owner.locked) {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                owner.toggleLockIcon();
            }
            // While locked, every event is consumed so nothing beneath receives it, but the lock
            // icon toggles only on the down action.
            return true;
        }

        if (owner.liveEnded) {
            // An ended stream also consumes all events.
            return true;
        }

        if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        if (owner.topBar.getVisibility() == View.VISIBLE) {
            owner.hideControls();
            owner.hideLockIcon();
        } else {
            owner.showControls();
            owner.showLockIcon();
        }

        if (owner.hotDanmuListView != null && owner.hotDanmuListView.getVisibility() == View.VISIBLE) {
            owner.hideHotDanmu();
        }

        if (owner.giftLayout != null && owner.giftLayout.getVisibility() == View.VISIBLE) {
            owner.giftEntryIcon.setTag(null);
            owner.giftLayout.clearAnimation();
            owner.giftLayout.setVisibility(View.GONE);
        }

        if (owner.inputPopup != null && owner.inputPopup.isShowing()) {
            owner.inputPopup.dismiss();
        }

        // Returning false lets the view go on handling the gesture, for example its own click
        // processing.
        return false;
    }
}
