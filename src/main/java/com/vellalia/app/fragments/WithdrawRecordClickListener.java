/*
 * On click, launches WithdrawCashRecorderFragment from the activity that hosts the withdraw
 * fragment.
 */
package com.vellalia.app.fragments;

import android.view.View;

class WithdrawRecordClickListener implements View.OnClickListener {
    private final WithdrawCashFragment fragment;

    WithdrawRecordClickListener(WithdrawCashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WithdrawCashRecorderFragment.launch(this.fragment.getActivity());
    }
}
