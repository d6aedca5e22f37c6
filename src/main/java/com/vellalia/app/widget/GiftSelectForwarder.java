/*
 * Passes the chosen gift to the owner and drops the tapped view and list position that the gift
 * view also reports.
 */
package com.vellalia.app.widget;

import android.view.View;

import com.vellalia.app.bean.Gift;

class GiftSelectForwarder implements FullScreenGiftView.OnGiftSelectedListener {
    final LiveMediaPlayView owner;

    GiftSelectForwarder(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onGiftSelected(Gift gift, View view, int position) {
        owner.onGiftSelected(gift);
    }
}
