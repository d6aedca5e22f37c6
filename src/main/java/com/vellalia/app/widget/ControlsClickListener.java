/*
 * Handles a tap on the live player surface. While locked it only toggles the lock icon, and after
 * the stream has ended it does nothing. Otherwise it flips the controls and lock icon together,
 * then closes the hot danmaku list, gift panel and input popup if they are open.
 */
package com.vellalia.app.widget;

import android.view.View;

class ControlsClickListener implements View.OnClickListener{
    final LiveMediaPlayView owner;

    ControlsClickListener(LiveMediaPlayView owner) {
        this.owner =owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.locked) {
            owner.toggleLockIcon();
            return;
        }

        if (owner.liveEnded) {
            return;
        }

        // The top bar's visibility stands for the state of the whole control set.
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
    }
}
