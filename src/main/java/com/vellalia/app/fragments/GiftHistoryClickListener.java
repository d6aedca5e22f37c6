/*
 * Opens the gift exchange history screen from the host fragment's activity when the bound view is
 * clicked.
 */
package com.vellalia.app.fragments;

import android.view.View;

/*package*/ class GiftHistoryClickListener implements View.OnClickListener {
    final GiftExchangeFragment fragment;

    GiftHistoryClickListener(GiftExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GiftExchangeHistoryFragment.start(fragment.getActivity());
    }
}
