/*
 * Forwards clicks from the mic link panel to the activity: tapping an item opens the accept dialog
 * for that link, passing the panel along with it.
 */
package com.vellalia.ui;

import com.vellalia.app.bean.MicLink;
import com.vellalia.app.widget.MicLinkView;

class MicLinkPanelListener implements MicLinkView.MicLinkListener {
    MicLinkPanelListener(AVActivity avActivity, MicLinkView micLinkView) {
        this.activity = avActivity;
        this.panel = micLinkView;
    }

    final AVActivity activity;
    final MicLinkView panel;

    @Override
    public void onItemClick(MicLink micLink) {
        activity.showAcceptDialog(micLink, panel);
    }

    @Override
    public void onCancelClick(MicLink micLink) {
        // The anchor turns the request down: its view goes.
        activity.removeMicLinkView(micLink);
    }
}
