/*
 * Tapping a gift in the gift view asks the owner to reward that gift by its id; the view and
 * position are not used.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.bean.Gift;
import com.vellalia.app.widget.GiftView;

class GiftItemClickListener implements GiftView.GiftClickListener {
    private final LiveViewingDanmuFragment owner;

    GiftItemClickListener(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    public void onGiftClick(Gift gift, View view, int position) {
        owner.rewardGift(gift.getId());
    }
}
