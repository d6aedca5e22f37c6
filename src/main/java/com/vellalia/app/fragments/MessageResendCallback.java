package com.vellalia.app.fragments;

import android.view.View;

import io.rong.imlib.RongIMClient;

class MessageResendCallback extends RongIMClient.SendMessageCallback{

	final SystemMessageHandlerListener owner;
	final View view;
	
	MessageResendCallback(SystemMessageHandlerListener owner, View view)
	{
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
		// Either outcome stores true so that another resend can be tried.
		view.setTag(true);
	}

	@Override
	public void onSuccess(Object result) {
		onSent((Integer) result);
	}
	
	 public void onSent(Integer messageId) {
		 view.setTag(true);
	    }

}
