package com.vellalia.app.widget;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Calls the dialog callback's onCancel and does not dismiss the dialog.
 */
class DialogConfirmListener implements OnClickListener{
    final ActionDialog dialog;
    DialogConfirmListener(ActionDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.callback!=null){
            dialog.callback.onCancel();
        }
    }

}
