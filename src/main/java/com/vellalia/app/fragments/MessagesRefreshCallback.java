package com.vellalia.app.fragments;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;

import java.util.List;

class MessagesRefreshCallback extends RongIMClient.ResultCallback{

	final LeyoSystemMessageListFragment fragment;
	
	
	MessagesRefreshCallback(LeyoSystemMessageListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(Object result) {
		onMessagesLoaded((List<UIMessage>) result);
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {
		// Errors post message 2 with a null object, so its handler receives either a list or null.
		fragment.getHandler().obtainMessage(2, null).sendToTarget();
	}
	
	 public void onMessagesLoaded(List<UIMessage> messages) {
		 fragment.getHandler().obtainMessage(2, messages).sendToTarget();
	 }
}
