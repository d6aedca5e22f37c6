/*
 * On tap, hides the live player view's gift panel and does nothing else.
 */
package com.vellalia.app.widget;

import android.view.View;

class ShowMenuClick implements View.OnClickListener {
    final LiveMediaPlayView owner;

    ShowMenuClick(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideGiftPanel();
    }
}
