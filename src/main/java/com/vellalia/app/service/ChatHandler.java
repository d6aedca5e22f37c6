/*
 * Turns the numbered messages posted by the stream listeners back into typed payloads and passes
 * each to the matching ChatService broadcast. It runs on the handler's thread. The codes pair up
 * as 3 new comment, 4 room info, 8 red envelope, 9 live ended, 10 privacy and 11 mic link.
 */
package com.vellalia.app.service;

import android.os.Handler;
import android.os.Message;

import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.ChatRoomInfo;
import com.vellalia.app.bean.LiveFinish;
import com.vellalia.app.bean.MicLink;
import com.vellalia.app.bean.PrivacyMsg;

class ChatHandler extends Handler {
	
	final ChatService service;
	ChatHandler(ChatService service) {
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Other codes are ignored, and a null payload is dropped without a broadcast. A payload of
		// the wrong type for its code would throw ClassCastException.
		switch(msg.what) {
		case 3:
			ChatMetaInfo newComment = (ChatMetaInfo) msg.obj;
			if (newComment != null) {
				service.broadcastNewMsg(newComment);
			}
			break;
			
		case 4:
			ChatRoomInfo roomInfo = (ChatRoomInfo) msg.obj;
			if (roomInfo != null) {
				service.broadcastRoomInfo(roomInfo);
			}
			break;
		case 8:
			ChatMetaInfo redenvelope = (ChatMetaInfo) msg.obj;
			if (redenvelope != null) {
				service.broadcastRedEnvelope(redenvelope);
			}
			break;

		case 9:
			LiveFinish liveend = (LiveFinish) msg.obj;
			if (liveend != null) {
				service.broadcastLiveEnd(liveend);
			}
			break;
		case 10:
			PrivacyMsg privacy = (PrivacyMsg) msg.obj;
			if (privacy != null) {
				service.broadcastPrivacy(privacy);
			}
			break;
		case 11:
			MicLink miclink = (MicLink) msg.obj;
			if (miclink != null) {
				service.broadcastMicLink(miclink);
			}
			break;
		}
	}
}
