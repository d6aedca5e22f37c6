package com.vellalia.app.fragments;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;

import java.util.List;

class HistoryMessagesCallback extends  RongIMClient.ResultCallback{

	final LeyoSystemMessageListFragment fragment;
	
	
	HistoryMessagesCallback(LeyoSystemMessageListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(Object result) {
		onHistoryLoaded((List<UIMessage>) result);
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {
		fragment.isLoadingHistory = false;
	}

	public void onHistoryLoaded(List<UIMessage> messages) {
		// A page of fewer than 30 messages is taken as the end of history, so the load-more footer
		// is removed.
		if (messages.size() < 30) {
			fragment.hasMoreHistory = false;
			fragment.listView.removeFooterView(fragment.loadMoreView);
			fragment.loadMoreView = null;
		} else {
			fragment.hasMoreHistory = true;
		}

		// Each message is inserted at index 0, which puts the batch above existing rows in reverse
		// of the received order.
		for (UIMessage message : messages) {
			fragment.adapter.add(message, 0);
		}

		fragment.adapter.notifyDataSetChanged();
		fragment.listView.setStackFromBottom(false);
		fragment.listView.smoothScrollToPosition(0);
		// Cleared last so another history load can start.
		fragment.isLoadingHistory = false;
	}
}
