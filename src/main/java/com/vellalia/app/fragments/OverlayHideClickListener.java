/*
 * Any click on the overlay hides the owner's gift layout when it exists and is visible; otherwise
 * the click does nothing.
 */
package com.vellalia.app.fragments;

import android.view.View;

/**
 * 点击时关闭礼物界面
 */
class OverlayHideClickListener implements View.OnClickListener {
    private final LiveViewingDanmuFragment owner;

    OverlayHideClickListener(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    public void onClick(View view) {
        if (owner.giftLayout != null && owner.giftLayout.getVisibility() == View.VISIBLE) {
            owner.giftLayout.setVisibility(View.GONE);
        }
    }
}
