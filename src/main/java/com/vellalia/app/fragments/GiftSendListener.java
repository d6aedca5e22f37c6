/*
 * Relays a gift click from the gift view to the replay fragment, passing only the gift and
 * ignoring the view and position arguments.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.bean.Gift;
import com.vellalia.app.widget.GiftView;

class GiftSendListener implements GiftView.GiftClickListener {
    final RePlayFragment fragment;

    GiftSendListener(RePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGiftClick(Gift gift, View view, int position) {
        fragment.handleGiftClick(gift);
    }
}
