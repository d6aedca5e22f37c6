/*
 * Handler that toasts each message's obj as text. When that text equals the share-completed string
 * resource, it also tells the owner to send the share request.
 */
package com.vellalia.app.fragments;

import android.os.Handler;
import android.os.Message;

import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class ShareHandler extends Handler {
    private LiveViewingDetailFragment owner;

    ShareHandler(LiveViewingDetailFragment ref) {
        owner = ref;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ToastUtils.showToast(owner.getActivity(), msg.obj+"");
        if (owner.getString(R.string.share_completed).equals(msg.obj+"")) {
            owner.sendShareRequest();
        }
    }
}
