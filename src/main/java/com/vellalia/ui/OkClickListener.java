/*
 * Click listener for the button of the dialog that LivePrepareCallback shows on status 10010; it
 * keeps that callback as parent.
 */
package com.vellalia.ui;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final LivePrepareCallback parent;

    OkClickListener(LivePrepareCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
