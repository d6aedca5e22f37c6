/*
 * Serializable wrapper around a list of ChatMetaInfo entries, null until set.
 */
package com.vellalia.app.bean;

import java.util.List;

public class ChatList extends Base {
	private List<ChatMetaInfo> chats;

	public List<ChatMetaInfo> getChats() {
		return chats;
	}

	public void setChats(List<ChatMetaInfo> chats) {
		this.chats = chats;
	}

	

}
