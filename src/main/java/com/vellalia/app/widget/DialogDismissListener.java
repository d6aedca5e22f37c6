/*
 * Click listener that dismisses its ActionDialog, whichever view was clicked.
 */
package com.vellalia.app.widget;

import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissListener implements OnClickListener{
    final ActionDialog dialog;
    DialogDismissListener(ActionDialog   dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
