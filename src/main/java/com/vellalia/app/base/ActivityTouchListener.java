/*
 * Touch listener that passes each touch on the attached view to the activity's handleTouch hook.
 */
package com.vellalia.app.base;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {
    final BaseFragmentActivity activity;

    ActivityTouchListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.handleTouch();
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }
}
