/*
 * Handles the result of a confirm dialog on the live detail screen. Confirming sends one of two
 * fragment requests, chosen by the streamer's status; cancelling does nothing.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.widget.OkCancelCallback;
import com.vellalia.util.UserViewBinder;

class LiveDetailFollowConfirm implements OkCancelCallback {

    final LiveViewingDetailFragment fragment;

    LiveDetailFollowConfirm(LiveViewingDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ok() {
        // A block-type status leads to a status request; any other status leads to a detail
        // request.
        if (UserViewBinder.isBlockType(fragment.liveStream.getUser().getStatus())) {
            fragment.requestUserStatus();
        } else {
            fragment.requestUserDetail();
        }
    }

    @Override
    public void onCancel() {
    }
}
