/*
 * Tapping any row of the danmu list hides the owner's gift layout if it is visible; when it is
 * already hidden the tap does nothing.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.AdapterView;

class DanmuListClickListener implements AdapterView.OnItemClickListener {
    private final LiveViewingDanmuFragment owner;

    DanmuListClickListener(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.giftLayout.getVisibility() == View.VISIBLE) {
            owner.giftLayout.setVisibility(View.GONE);
        }
    }
}
