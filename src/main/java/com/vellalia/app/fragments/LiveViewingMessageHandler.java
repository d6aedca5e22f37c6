/*
 * Shows the obj of each posted message as a toast. When that text equals the share-completed
 * string, it also tells the fragment to send its share request.
 */
package com.vellalia.app.fragments;

import android.os.Handler;
import android.os.Message;

import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class LiveViewingMessageHandler extends Handler {

    final LiveViewingFragment fragment;

    LiveViewingMessageHandler(LiveViewingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ToastUtils.showToast(fragment.getActivity(), "" + msg.obj);
        // The success signal is the text itself, so any message whose obj renders to that string
        // triggers the request; a null obj renders as "null".
        if (fragment.getString(R.string.share_completed).equals("" + msg.obj)) {
            fragment.sendShareRequest();
        }
    }
}
