/*
 * Routes app chat broadcasts to an AVActivity by action: new messages, room info, live end, mic
 * link events and red envelopes. Each payload is a Serializable under extra_msg; every kind except
 * the mic link is applied only when its room equals the activity's roomId in string form, so
 * events for other rooms are dropped.
 */
package com.vellalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.ChatRoomInfo;
import com.vellalia.app.bean.LiveFinish;
import com.vellalia.app.bean.MicLink;

class ChatBroadcastReceiver extends BroadcastReceiver {
    final AVActivity activity;

    ChatBroadcastReceiver(AVActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 广播接收器
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with a null or empty action are ignored.
        if (!TextUtils.isEmpty(intent.getAction())) {
            if ("broadcast_new_msg".equals(intent.getAction())) {
                // 消息
                ChatMetaInfo info = (ChatMetaInfo) intent.getSerializableExtra("extra_msg");
                // roomId is turned into a string before comparing, so a roomId of 1024 matches a
                // room of "1024"; a null payload is skipped.
                if (info != null && info.getRoom().equals(activity.roomId + "")) {
                    activity.addChatComment(info);
                }

            } else if ("broadcast_room_info".equals(intent.getAction())) {
                // 更新观看人数
                ChatRoomInfo info = (ChatRoomInfo) intent.getSerializableExtra("extra_msg");
                if (info != null && info.getRoom().equals(activity.roomId + "")) {
                    // The viewer count is written as text, e.g. a live_user_count of 37 shows
                    // "37".
                    activity.liveCountView.setText(info.getLive_user_count() + "");
                }
            } else if ("broadcast_live_end".equals(intent.getAction())) {
                LiveFinish info = (LiveFinish) intent.getSerializableExtra("extra_msg");
                if (info != null && info.getRoom().equals(activity.roomId + "")) {
                    activity.onAnchorExit();
                }

            } else if ("broadcast_mic_link".equals(intent.getAction())) {
                MicLink micLink = (MicLink) intent.getSerializableExtra("extra_msg");
                // Mic link events get no room check; any non-null MicLink goes on to
                // onMicLinkAction.
                if (micLink != null) {
                    activity.onMicLinkAction(micLink);
                }
            } else if ("broadcast_red_envelop".equals(intent.getAction())) {
                // 红包消息
                ChatMetaInfo info = (ChatMetaInfo) intent.getSerializableExtra("extra_msg");
                if (info != null && info.getRoom().equals(activity.roomId + "")) {
                    activity.showRedenvelopIfNeeded(info);
                }
            }
        }
    }
}
