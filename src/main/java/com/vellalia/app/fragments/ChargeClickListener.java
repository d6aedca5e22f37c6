/*
 * Click handler that opens the charge screen: it launches ChargeFragment from the owning
 * fragment's activity with no arguments, animating from the clicked view.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.util.FragmentLauncher;

/**
 * 点击充值进入充值页面
 */
class ChargeClickListener implements View.OnClickListener {
    private final LiveViewingDanmuFragment owner;

    ChargeClickListener(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    public void onClick(View v) {
        FragmentLauncher.startFragmentWithTransition(owner.getActivity(), ChargeFragment.class, null, v);
    }
}
