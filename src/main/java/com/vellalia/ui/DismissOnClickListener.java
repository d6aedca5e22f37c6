/*
 * Click listener that dismisses the given Dialog on any click, whichever view was clicked.
 */
package com.vellalia.ui;

import android.app.Dialog;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final LivingActivity activity;
    final Dialog dialog;

    DismissOnClickListener(LivingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
