/*
 * On a tap, opens the charge fragment from the replay fragment's activity. It passes no arguments
 * and uses the tapped view for the transition.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.util.FragmentLauncher;

class ReplayChargeClickListener implements View.OnClickListener {
    final RePlayFragment fragment;

    ReplayChargeClickListener(RePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentLauncher.startFragmentWithTransition(fragment.getActivity(), ChargeFragment.class, null, view);
    }
}
