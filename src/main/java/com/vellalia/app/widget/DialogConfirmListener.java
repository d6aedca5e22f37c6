package com.vellalia.app.widget;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Calls the dialog listener's onReceive and does not dismiss the dialog.
 */
class DialogConfirmListener implements OnClickListener{
    final ActionDialog dialog;
    DialogConfirmListener(ActionDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.listener!=null){
            dialog.listener.onReceive();
        }
    }

}
