/*
 * Answers the confirm dialog for a mic link request: OK asks the activity to accept the link it
 * was built with, and cancel does nothing.
 */
package com.vellalia.ui;

import com.vellalia.app.bean.MicLink;
import com.vellalia.app.widget.OkCancelCallback;

class MicLinkConfirmListener implements OkCancelCallback {
    MicLinkConfirmListener(AVActivity avActivity, MicLink micLink) {
        this.activity = avActivity;
        this.link = micLink;
    }

    final AVActivity activity;
    final MicLink link;

    @Override
    public void ok() {
        activity.requestAcceptMicLink(link);
    }

    @Override
    public void onCancel() {
    }
}
