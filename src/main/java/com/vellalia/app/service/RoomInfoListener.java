/*
 * Receives "room info" stream events, parses each into a ChatRoomInfo and posts it with code 4.
 * ChatHandler then sends the room-info broadcast.
 */
package com.vellalia.app.service;

import android.os.Message;

import com.vellalia.util.ChatMessageParser;
import com.vellalia.util.StreamConnection;

class RoomInfoListener implements StreamConnection.MessageListener {
	final ChatService service;
	RoomInfoListener(ChatService service) {
		this.service = service;
	}
	
	@Override
	public void onMessage(org.json.JSONObject data) {
		Message m = Message.obtain();
		// room info, see ChatHandler
		m.what = 4;
		m.obj = ChatMessageParser.parseChatRoomInfo(data);
		service.handler.sendMessage(m);
	}
	
}
