/*
 * Closes the given RedEnvelopeResultDialog on click; that dialog's dismiss also restores the host
 * window alpha to 1.
 */
package com.vellalia.app.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final RedEnvelopeResultDialog dialog;

    CloseClickListener(RedEnvelopeResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
