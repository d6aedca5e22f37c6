/*
 * Confirm-dialog callback on the live viewing screen: OK sends the shutdown request, and cancel
 * changes nothing.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.widget.OkCancelCallback;

class LiveViewingStopConfirm implements OkCancelCallback {

    final LiveViewingFragment fragment;

    LiveViewingStopConfirm(LiveViewingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ok() {
        fragment.requestShutdown();
    }

    @Override
    public void onCancel() {
    }
}
