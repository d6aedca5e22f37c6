/*
 * Takes the password entered in a RedEnvelopeDialog and asks LivingActivity to send the stored red
 * envelope with it.
 */
package com.vellalia.ui;

import com.vellalia.app.bean.Redenvelop;
import com.vellalia.app.widget.RedEnvelopeDialog;

class RedEnvelopInputListener implements RedEnvelopeDialog.GiftSubmitListener
{
    final LivingActivity activity;
    
    final Redenvelop redEnvelope;
    
    final RedEnvelopeDialog dialog;
    
    RedEnvelopInputListener(LivingActivity activity, RedEnvelopeDialog dialog, Redenvelop redEnvelope)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.redEnvelope = redEnvelope;
    }
    
    @Override
    public void onSubmit(String password)
    {
        // The dialog is closed before sending, so it is gone whatever the send result.
        this.dialog.dismiss();
        this.activity.sendRedEnvelop(this.redEnvelope, password);
    }
}
