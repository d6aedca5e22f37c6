/*
 * Receives "redenvelop" stream events and parses them as ChatMetaInfo, the same type used for
 * comments. Code 8 instead of 3 makes ChatHandler send the red-envelope broadcast.
 */
package com.vellalia.app.service;

import android.os.Message;

import com.vellalia.util.ChatMessageParser;
import com.vellalia.util.StreamConnection;

class RedEnvelopeListener  implements StreamConnection.MessageListener {
	
	final ChatService service;
	RedEnvelopeListener(ChatService service) {
		this.service = service;
	}
	
	@Override
	public void onMessage(org.json.JSONObject data) {
		Message m = Message.obtain();
		// red envelope, see ChatHandler
		m.what = 8;
		m.obj = ChatMessageParser.parseChatMetaInfo(data);
		service.handler.sendMessage(m);
	}
	
}
