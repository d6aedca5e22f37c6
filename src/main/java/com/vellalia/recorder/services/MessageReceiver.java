/*
 * Passes chat broadcasts to the recorder overlay once startLive has loaded liveInfo. A new message
 * for the signed-in user's room goes to the controller, and every new message also pushes the
 * service's roomInfo and plays its reward sound if it is a sound reward. Room-info broadcasts for
 * that room replace the controller's room info.
 */
package com.vellalia.recorder.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.ChatRoomInfo;
import com.vellalia.app.service.AuthManager;
import com.vellalia.recorder.live.RecorderController;
import com.vellalia.util.ChatMessageParser;
import com.vellalia.util.SoundPlayer;

class MessageReceiver extends BroadcastReceiver {

	final FloatWindowService service;

	MessageReceiver(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Nothing is done without a signed-in user.
		if (intent == null || AuthManager.getInstance().currentUser == null) {
			return;
		}

		if ("broadcast_new_msg".equals(intent.getAction())) {
			ChatMetaInfo chatMessage = (ChatMetaInfo) intent.getSerializableExtra("extra_msg");
			if (chatMessage != null && service.liveInfo != null) {

				// The numeric room id is turned into text by appending an empty string and then
				// compared with the message's room.
				if (chatMessage.getRoom().equals(AuthManager.getInstance().currentUser.getRoom_id() + "")) {
					RecorderController.getInstance().onChatMessage(chatMessage);
				}
				// Runs for every message, whatever its room.
				RecorderController.getInstance().setChatRoomInfo(service.roomInfo);

				// Sound rewards play for any room, not only the user's.
				if (ChatMessageParser.isSoundReward(chatMessage)) {
					SoundPlayer.getInstance(AppContext.getAppContext()).playSound(chatMessage.getSound_local_id());
				}
			}

		} else if ("broadcast_room_info".equals(intent.getAction())) {
			ChatRoomInfo roomInfo = (ChatRoomInfo) intent.getSerializableExtra("extra_msg");
			if (roomInfo != null && service.liveInfo != null && roomInfo.getRoom()
					.equals(AuthManager.getInstance().currentUser.getRoom_id() + "")) {
				RecorderController.getInstance().setChatRoomInfo(roomInfo);
			}
		}
	}
};
