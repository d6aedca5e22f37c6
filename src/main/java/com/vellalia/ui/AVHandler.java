/*
 * Turns the object carried by any message, whatever its what code, into text and shows it as a
 * toast in the application context.
 */
package com.vellalia.ui;

import android.os.Handler;
import android.os.Message;

import com.vellalia.app.AppContext;
import com.vellalia.util.ToastUtils;

class AVHandler extends Handler {
    AVHandler(AVActivity avActivity) {
        this.activity = avActivity;
    }

    final AVActivity activity;

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        ToastUtils.showToast(AppContext.getAppContext(), message.obj + "");
    }
}
