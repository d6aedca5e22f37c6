/*
 * Reports the MicLink captured at construction to MicLinkView's listener as a cancel click. The
 * listener is read at click time, and when it is null the click does nothing.
 */
package com.vellalia.app.widget;

import android.view.View;

import com.vellalia.app.bean.MicLink;

class MicLinkCancelClickListener implements View.OnClickListener {

    final MicLinkView view;
    final MicLink micLink;

    MicLinkCancelClickListener(MicLinkView view, MicLink micLink) {
        this.view = view;
        this.micLink = micLink;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onCancelClick(micLink);
        }
    }
}
