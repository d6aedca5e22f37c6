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
        // Opens the gift dialog by id, ignoring view and position, like GiftItemClickListener.
        LiveViewingDanmuFragment.showGiftDialog(owner, gift.getId());
    }
}
