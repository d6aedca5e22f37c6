/*
 * Posts one chat line for the activity's current room to the room/chat endpoint from its own
 * thread, so the thread that starts it does not wait on the request.
 */
package com.vellalia.ui;

import com.vellalia.app.api.RequestParams;
import com.vellalia.util.RongApi;

class ChatSendThread extends Thread {
    ChatSendThread(AVActivity avActivity, String str) {
        this.activity = avActivity;
        this.message = str;
    }

    final AVActivity activity;
    final String message;

    @Override
    public void run() {
        RequestParams params = new RequestParams();
        params.put("room", activity.roomId + "");
        params.put("content", message + "");
        params.put("reply_type", "");
        RongApi.post("room/chat", params);
    }
}
