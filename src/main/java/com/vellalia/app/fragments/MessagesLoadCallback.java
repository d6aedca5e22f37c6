package com.vellalia.app.fragments;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;

import java.util.List;

class MessagesLoadCallback  extends RongIMClient.ResultCallback{

	final LeyoSystemMessageListFragment fragment;
	
	MessagesLoadCallback(LeyoSystemMessageListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void sendLoadedMessages(List<UIMessage> messages) {
		// Loaded messages reach the handler as message 6; errors post nothing at all.
		fragment.getHandler().obtainMessage(6, messages).sendToTarget();
    }
	
	@Override
	public void onSuccess(Object result) {
		sendLoadedMessages((List<UIMessage>) result);
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {

	}
}
