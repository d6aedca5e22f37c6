/*
 * Receives "miclink" stream events, parses each into a MicLink and posts it to the service handler
 * with code 11. ChatHandler turns that into the mic-link broadcast.
 */
package com.vellalia.app.service;

import android.os.Message;

import com.vellalia.util.ChatMessageParser;
import com.vellalia.util.StreamConnection;

class MicLinkListener implements StreamConnection.MessageListener {
	final ChatService service;

	MicLinkListener(ChatService service) {
		this.service = service;
	}

	@Override
	public void onMessage(org.json.JSONObject data) {
		Message m = Message.obtain();
		// mic link, see ChatHandler
		m.what = 11;
		m.obj = ChatMessageParser.parseMicLink(data);
		service.handler.sendMessage(m);
	}

}
