/*
 * Shows each share status message from msg.obj as a toast on the replay screen. When that text
 * equals the share-completed string, it reports the share task through the fragment.
 */
package com.vellalia.app.fragments;

import android.os.Handler;
import android.os.Message;

import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class RePlayShareHandler extends Handler{

    final RePlayFragment fragment;

    RePlayShareHandler(RePlayFragment fragment){
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ToastUtils.showToast(fragment.getActivity(), msg.obj + "");
        if (fragment.getString(R.string.share_completed).equals(msg.obj + "")) {
            fragment.reportShareTask();
        }
    }
}
