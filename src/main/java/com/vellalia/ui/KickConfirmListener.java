/*
 * Confirmation callback: OK kicks the user of the activity's currentMicLink by uid, so that link
 * and its user must be set; cancel does nothing.
 */
package com.vellalia.ui;

import com.vellalia.app.widget.OkCancelCallback;

class KickConfirmListener implements OkCancelCallback {
    final AVActivity activity;

    KickConfirmListener(AVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok() {
        activity.kickUser(activity.currentMicLink.getUser().getUid());
    }

    @Override
    public void onCancel() {

    }
}
