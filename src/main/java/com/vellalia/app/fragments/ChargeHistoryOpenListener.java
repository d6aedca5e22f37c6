/*
 * On click, opens ChargeHistoryFragment through FragmentLauncher from the charge fragment's
 * activity, passing no arguments to the new fragment.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.util.FragmentLauncher;

class ChargeHistoryOpenListener implements View.OnClickListener {
    private final ChargeFragment fragment;
    ChargeHistoryOpenListener(ChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentLauncher.startFragment(fragment.getActivity(), ChargeHistoryFragment.class, null);
    }
}
