/*
 * Click listener that closes the given activity by calling its finish method whenever the attached
 * view is clicked.
 */
package com.vellalia.app.base;

import android.view.View;

class ActivityFinishClickListener implements View.OnClickListener {
    final BaseFragmentActivity activity;

    ActivityFinishClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
