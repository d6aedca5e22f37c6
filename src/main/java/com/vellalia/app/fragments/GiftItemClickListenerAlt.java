package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.bean.Gift;
import com.vellalia.app.widget.GiftView;

class GiftItemClickListenerAlt implements GiftView.GiftClickListener {
    private final LiveViewingDanmuFragment owner;

    GiftItemClickListenerAlt(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    public void onGiftClick(Gift gift, View view, int position) {
        // Sends the gift by id, ignoring view and position, like GiftItemClickListener.
        owner.requestGiftList(gift.getId());
    }
}
