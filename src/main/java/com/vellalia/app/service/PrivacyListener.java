/*
 * Receives "privacy" stream events, parses each into a PrivacyMsg and posts it with code 10 to the
 * service handler, which sends the privacy broadcast.
 */
package com.vellalia.app.service;

import android.os.Message;

import com.vellalia.util.ChatMessageParser;
import com.vellalia.util.StreamConnection;

class PrivacyListener implements StreamConnection.MessageListener {
	final ChatService service;

	PrivacyListener(ChatService service) {
		this.service = service;
	}

	@Override
	public void onMessage(org.json.JSONObject data) {
		Message m = Message.obtain();
		// privacy message, see ChatHandler
		m.what = 10;
		m.obj = ChatMessageParser.parsePrivacyMsg(data);
		service.handler.sendMessage(m);
	}

}
