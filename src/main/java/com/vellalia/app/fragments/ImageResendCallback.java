package com.vellalia.app.fragments;

import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class ImageResendCallback extends RongIMClient.SendImageMessageCallback{
	
	final SystemMessageHandlerListener owner;
	final View view;
	
	ImageResendCallback(SystemMessageHandlerListener owner, View view)
	{
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onAttached(Message message) {

	}

	@Override
	public void onError(Message message, RongIMClient.ErrorCode errorCode) {
		// Both error and success store true, so the resend view accepts clicks again whatever the
		// outcome.
		view.setTag(true);
	}

	@Override
	public void onProgress(Message message, int progress) {

	}

	@Override
	public void onSuccess(Message message) {
		view.setTag(true);
	}
}
