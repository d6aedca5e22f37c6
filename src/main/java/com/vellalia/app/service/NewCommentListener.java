/*
 * Receives "new comment" stream events, parses each as ChatMetaInfo and posts it with code 3 to
 * the service handler. The handler sends it on as a new-message broadcast.
 */
package com.vellalia.app.service;

import android.os.Message;

import com.vellalia.util.ChatMessageParser;
import com.vellalia.util.StreamConnection;

class NewCommentListener  implements StreamConnection.MessageListener {
	final ChatService service;
	NewCommentListener(ChatService service) {
		this.service = service;
	}
	
	@Override
	public void onMessage(org.json.JSONObject data) {
		Message m = Message.obtain();
		// new comment, see ChatHandler
		m.what = 3;
		m.obj = ChatMessageParser.parseChatMetaInfo(data);
		service.handler.sendMessage(m);
	}
	
}
