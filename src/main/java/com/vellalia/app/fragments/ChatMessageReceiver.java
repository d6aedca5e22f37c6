/*
 * Broadcast receiver for the owner's chat screen that reacts to three action strings. A new
 * message is added as danmu only when a stream is loaded and the message's room matches the stream
 * user's room id. A red-envelope broadcast makes the owner call requestGiftPrice with the envelope
 * id. The room-info action is matched but does nothing.
 */
package com.vellalia.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellalia.app.bean.ChatMetaInfo;

/**
 * 接受消息广播
 */
class ChatMessageReceiver extends BroadcastReceiver {
    private final LiveViewingDanmuFragment owner;

    ChatMessageReceiver(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        if ("broadcast_new_msg".equals(intent.getAction())) {
            ChatMetaInfo info = (ChatMetaInfo) intent.getSerializableExtra("extra_msg");
            // The numeric room id is joined with an empty string so it compares as text: id 42
            // matches only room "42".
            if (info != null && owner.liveStream != null && info.getRoom().equals(owner.liveStream.getUser().getRoom_id() + "")) {
                owner.addDanmu(info);
            }
        } else if ("broadcast_room_info".equals(intent.getAction() + "")) {

        } else if ("broadcast_red_envelop".equals(intent.getAction())) {
            ChatMetaInfo info = (ChatMetaInfo) intent.getSerializableExtra("extra_msg");

            if (info != null && owner.liveStream != null) {
                owner.requestGiftPrice(info.getRedenvelop_id());
            }
        }
    }
}
