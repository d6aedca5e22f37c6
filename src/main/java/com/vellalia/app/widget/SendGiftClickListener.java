/*
 * Send handler for RedEnvelopeDialog: when a listener is set, it submits the trimmed input text,
 * or the trimmed hint if the input is blank, so an input of "  " submits the hint.
 */
package com.vellalia.app.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

class SendGiftClickListener implements OnClickListener{
    
    final RedEnvelopeDialog dialog;
    SendGiftClickListener(RedEnvelopeDialog     dialog){
        this.dialog=dialog;
    }
    
    @Override
    public void onClick(View v) {
        if(dialog.listener!=null){
            String content=TextUtils.isEmpty(dialog.contentInput.getText().toString().trim())?
                    dialog.contentInput.getHint().toString().trim():dialog.contentInput.getText().toString().trim();
            dialog.listener.onSubmit(content);
        }
    }

}
