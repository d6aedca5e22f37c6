/*
 * A tap on any gift in the gift view sends that gift at once by its id; the tapped view and
 * position are not used.
 */
package com.vellalia.ui;

import android.view.View;

import com.vellalia.app.bean.Gift;
import com.vellalia.app.widget.GiftView;

class GiftItemClickListener implements GiftView.GiftClickListener {
    GiftItemClickListener(AVActivity avActivity) {
        this.activity = avActivity;
    }

    final AVActivity activity;

    @Override
    public void onGiftClick(Gift gift, View view, int position) {
        activity.sendGift(gift.getId());
    }
}
