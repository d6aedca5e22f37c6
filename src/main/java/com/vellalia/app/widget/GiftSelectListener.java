/*
 * Relays a gift selection from the gift view to the owner, keeping only the gift and discarding
 * the view and position.
 */
package com.vellalia.app.widget;

import android.view.View;

import com.vellalia.app.bean.Gift;

class GiftSelectListener implements FullScreenGiftView.OnGiftSelectedListener {
    final LiveMediaPlayView owner;

    GiftSelectListener(LiveMediaPlayView owner){
        this.owner = owner;
    }

    @Override
    public void onGiftSelected(Gift gift, View view, int position) {
        owner.onGiftSelected(gift);
    }
}
