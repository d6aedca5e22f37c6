/*
 * Closes the red envelope dialog when it is submitted and sends the envelope it was built with,
 * together with the secret entered, through the activity.
 */
package com.vellalia.ui;

import com.vellalia.app.bean.Redenvelop;
import com.vellalia.app.widget.RedEnvelopeDialog;

class RedEnvelopShareListener implements RedEnvelopeDialog.GiftSubmitListener {
    RedEnvelopShareListener(AVActivity avActivity, RedEnvelopeDialog redEnvelopDialog, Redenvelop redenvelop) {
        this.activity = avActivity;
        this.dialog = redEnvelopDialog;
        this.redEnvelop = redenvelop;
    }

    final AVActivity activity;
    final RedEnvelopeDialog dialog;
    final Redenvelop redEnvelop;

    @Override
    public void onSubmit(String secret) {
        dialog.dismiss();
        activity.sendRedEnvelope(redEnvelop, secret);
    }
}
