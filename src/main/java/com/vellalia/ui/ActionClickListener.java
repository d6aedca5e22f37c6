/*
 * Any click on the view it is set on opens the living activity through the main activity.
 */
package com.vellalia.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    ActionClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;

    @Override
    public void onClick(View v) {
        activity.openLivingActivity();
    }
}
