/*
 * Click listener that dismisses the held LeyoAlertDialog on any click, before the clicked view's
 * id is examined.
 */
package com.vellalia.ui;

import android.view.View;

import com.vellalia.app.widget.LeyoAlertDialog;

class LivingDialogClickListener implements View.OnClickListener {
    final LivingActivity activity;
    final LeyoAlertDialog dialog;

    LivingDialogClickListener(LivingActivity activity, LeyoAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        switch (v.getId()) {

        }
    }
}
