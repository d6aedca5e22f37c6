/*
 * Runnable that, when run, asks the AVActivity for the remote view of the given MicLink's user, by
 * uid.
 */
package com.vellalia.ui;

import com.vellalia.app.bean.MicLink;

class MicLinkRunnable implements Runnable {
    final AVActivity activity;
    final MicLink link;

    MicLinkRunnable(AVActivity activity, MicLink link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void run() {
        activity.requestRemoteView(link.getUser().getUid());
    }
}
