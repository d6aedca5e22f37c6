/*
 * Receives the stream's "ended" event, parses it into a LiveFinish and posts it with code 9.
 * ChatHandler then sends the live-end broadcast from its own thread.
 */
package com.vellalia.app.service;

import android.os.Message;

import com.vellalia.util.ChatMessageParser;
import com.vellalia.util.StreamConnection;

class EndedListener implements StreamConnection.MessageListener {
	final ChatService service;

	EndedListener(ChatService service) {
		this.service = service;
	}

	@Override
	public void onMessage(org.json.JSONObject data) {
		Message m = Message.obtain();
		// live ended, see ChatHandler
		m.what = 9;
		m.obj = ChatMessageParser.parseLiveFinish(data);
		service.handler.sendMessage(m);
	}

}
