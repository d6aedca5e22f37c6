/*
 * Click handler that hides the replay fragment's gift panel when it exists and is visible. In
 * every other case the tap does nothing.
 */
package com.vellalia.app.fragments;

import android.view.View;

class HideTipClickListener implements View.OnClickListener {
    final RePlayFragment fragment;

    HideTipClickListener(RePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.giftLayout != null && fragment.giftLayout.getVisibility() == View.VISIBLE) {
            fragment.giftLayout.setVisibility(View.GONE);
        }
    }
}
