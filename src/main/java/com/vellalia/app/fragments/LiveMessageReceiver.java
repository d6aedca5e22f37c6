/*
 * Routes chat-service broadcasts to the live player view. Each of four actions carries its payload
 * in the "extra_msg" extra. A payload is applied only when its room matches the room id of the
 * stream the fragment shows, so events for other rooms are dropped. Nothing runs until the
 * fragment has both a player view and a loaded stream.
 */
package com.vellalia.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.ChatRoomInfo;
import com.vellalia.app.bean.LiveFinish;
import com.vellalia.app.bean.PrivacyMsg;
import com.vellalia.util.NumberFormatUtils;

class LiveMessageReceiver extends BroadcastReceiver {

    final LiveViewingFragment fragment;

    LiveMessageReceiver(LiveViewingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }
        // While the player view field is null, every broadcast is dropped rather than kept for
        // later.
        if (fragment.mediaPlayView == null) {
            return;
        }

        if ("broadcast_new_msg".equals(intent.getAction())) {
            // The extra is cast to the type this action implies; a payload of another Serializable
            // type would throw ClassCastException here.
            ChatMetaInfo message = (ChatMetaInfo) intent.getSerializableExtra("extra_msg");
            if (message == null) {
                return;
            }
            if (fragment.liveStream == null) {
                return;
            }
            // Room ids are compared as strings, with the stream's id turned into text by + "", so
            // id 1024 matches a message room of "1024". A matching chat message is shown as a
            // white danmaku at size 17.
            if (message.getRoom().equals(fragment.liveStream.getUser().getRoom_id() + "")) {
                fragment.mediaPlayView.showDanmaku(message, 17.0F,
                        Color.parseColor("#ffffff"), 1,
                        0.0F);
            }
        } else if ("broadcast_room_info".equals(intent.getAction())) {
            ChatRoomInfo roomInfo = (ChatRoomInfo) intent.getSerializableExtra("extra_msg");
            if (roomInfo == null) {
                return;
            }
            if (fragment.liveStream == null) {
                return;
            }
            if (roomInfo.getRoom().equals(fragment.liveStream.getUser().getRoom_id() + "")) {
                // The audience count is formatted by NumberFormatUtils and shown as text.
                fragment.mediaPlayView.setLiveCount(NumberFormatUtils.formatCount(roomInfo.getLive_user_count()) + "");
            }
        } else if ("broadcast_live_end".equals(intent.getAction())) {
            LiveFinish finish = (LiveFinish) intent.getSerializableExtra("extra_msg");
            if (finish == null) {
                return;
            }
            if (fragment.liveStream == null) {
                return;
            }
            if (finish.getRoom().equals(fragment.liveStream.getUser().getRoom_id() + "")) {
                // An end notice for this room switches the player to its finished state.
                fragment.mediaPlayView.showLiveFinished();
            }
        } else if ("broadcast_privacy".equals(intent.getAction())) {
            PrivacyMsg privacyMsg = (PrivacyMsg) intent.getSerializableExtra("extra_msg");
            if (privacyMsg == null) {
                return;
            }
            if (fragment.liveStream == null) {
                return;
            }
            if (privacyMsg.getRoom().equals(fragment.liveStream.getUser().getRoom_id() + "")) {
                // Appending "" turns a null action into the string "null". That value falls to
                // default instead of throwing NullPointerException in the string switch. Only "on"
                // and "off" change the privacy mask.
                switch (privacyMsg.getAction() + "") {
                    case "on":
                        fragment.mediaPlayView.showPrivacyMask();
                        break;
                    case "off":
                        fragment.mediaPlayView.hidePrivacyMask();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
