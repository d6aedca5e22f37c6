/*
 * Feeds chat messages to a list view. addMessage appends to a list that keeps only the 50 newest
 * entries and then refreshes the list. getView inflates a row only when it has none to reuse,
 * through ChatMessageViews.createView, and binds every row through ChatMessageViews.bindView.
 */
package com.vellalia.recorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.recorder.adapter.comments.ChatMessageViews;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

	private final Context context;
	private List<ChatMetaInfo> messages;

	public ChatMessageAdapter(Context context) {
		super();
		this.context = context;
		this.messages = new ArrayList<ChatMetaInfo>();
	}

	public void addMessage(ChatMetaInfo message) {
		if (messages == null)
			messages = new ArrayList<ChatMetaInfo>();
		messages.add(message);
		// 最大存放50个数据
		if (messages.size() > 50) {
			messages.remove(0);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return getMessage(index);
	}

	public ChatMetaInfo getMessage(int index) {
		return messages.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is the position, so an id refers to a different message after the oldest one is
		// dropped.
		return index;
	}

	@Override
	public View getView(int index, View v, ViewGroup parent) {
		if (v == null) {
			v = ChatMessageViews.createView(context);
		}
		// Rebinding is needed on reused rows too, because a recycled view still shows the previous
		// message.
		ChatMessageViews.bindView(context, v, getMessage(index));
		return v;
	}

}
