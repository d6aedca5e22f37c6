/*
 * Forwards a gift tap from the gift view to the replay fragment's handler. Only the gift is passed
 * on; the tapped view and its position are dropped.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.bean.Gift;
import com.vellalia.app.widget.GiftView;

class GiftSelectListener implements GiftView.GiftClickListener {
    final RePlayFragment fragment;

    GiftSelectListener(RePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGiftClick(Gift gift, View view, int position) {
        fragment.handleGiftClick(gift);
    }
}
