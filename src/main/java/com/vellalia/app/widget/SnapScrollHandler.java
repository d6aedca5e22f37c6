/*
 * Collapse handler for SnapScrollView. SnapScrollRunnable posts what-0 messages to it, and
 * scheduleCollapse removes them. handleMessage takes no action for any code.
 */
package com.vellalia.app.widget;

import android.os.Handler;
import android.os.Message;

class SnapScrollHandler extends Handler {

    final SnapScrollView owner;

    SnapScrollHandler(SnapScrollView scrollView) {
        owner = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                break;
        }

    }

}
