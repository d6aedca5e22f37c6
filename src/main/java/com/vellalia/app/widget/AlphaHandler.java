/*
 * Applies the alpha value carried in a message's Bundle under "alpha" to the owning share popup's
 * activity window.
 */
package com.vellalia.app.widget;

import android.os.Handler;
import android.os.Message;

class AlphaHandler extends Handler {
    final SharePopupWindow owner;

    AlphaHandler(SharePopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs on the Looper of the thread that built the popup, so the window change happens
        // there after the sender's delay.
        owner.setWindowAlpha(msg.getData().getFloat("alpha"));
    }
}
