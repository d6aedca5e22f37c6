package com.baidu.tieba.pb.main;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the page's handler: 2 asks for the floors to be drawn again.
 */
final class PbHandlerCallback implements Handler.Callback {
    final PbFragment fragment;

    PbHandlerCallback(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 2 && fragment.mView != null) {
            fragment.mView.refreshPbView();
            return true;
        }
        return false;
    }
}
