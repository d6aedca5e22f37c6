/*
 * Opens the charge screen from a tap, after first hiding the gift panel.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.view.View;

import com.vellalia.app.fragments.ChargeFragment;
import com.vellalia.util.FragmentLauncher;

class ChargeClickListener implements View.OnClickListener {
    final LiveMediaPlayView owner;

    ChargeClickListener(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideGiftPanel();
        // The owner's context is cast to Activity, so it must be one; the tapped view is the
        // transition source.
        FragmentLauncher.startFragmentWithTransition((Activity) owner.getContext(), ChargeFragment.class, null, v);
    }
}
