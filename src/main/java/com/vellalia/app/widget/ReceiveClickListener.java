/*
 * Click listener for the receive button of RedEnvelopeResultDialog; it holds the dialog, and its
 * onClick body is empty.
 */
package com.vellalia.app.widget;

import android.view.View;

class ReceiveClickListener implements View.OnClickListener {

    final RedEnvelopeResultDialog dialog;

    ReceiveClickListener(RedEnvelopeResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    }
}
