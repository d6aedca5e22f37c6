package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.adapter.LeyoSystemMessageAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

class SystemMessageHandlerListener implements LeyoSystemMessageAdapter.OnItemHandlerListener{

	final LeyoSystemMessageListFragment fragment;

	SystemMessageHandlerListener(LeyoSystemMessageListFragment fragment){
		this.fragment = fragment;
	}


	public void onWarningViewClick(int position, Message message, View view) {
		// the view's tag blocks a second resend until the running one has finished
		boolean canResend = true;
		Object tag = view.getTag();
		if(tag != null) {
			canResend = (Boolean) tag;
		} else {
			// The first click finds no tag, so it stores false and goes ahead; later clicks wait
			// until a send callback stores true.
			view.setTag(false);
		}

		if(canResend) {
			MessageContent content = message.getContent();
			Message resendMessage = Message.obtain(message.getTargetId(), message.getConversationType(), content);
			// The original message is deleted before a rebuilt copy is sent to the same target and
			// conversation type.
			RongIM.getInstance().getRongIMClient().deleteMessages(new int[]{message.getMessageId()});
			if(content instanceof ImageMessage) {
				ImageMessage imageMessage = (ImageMessage)content;
				// Image content is rebuilt with the local URI passed for both URI arguments,
				// keeping the full flag and extra, and is sent through sendImageMessage.
				ImageMessage newImageMessage = ImageMessage.obtain(imageMessage.getLocalUri(), imageMessage.getLocalUri(), imageMessage.isFull());
				newImageMessage.setExtra(imageMessage.getExtra());
				resendMessage.setContent(newImageMessage);
				RongIM.getInstance().getRongIMClient().sendImageMessage(resendMessage, (String)null, (String)null, new ImageResendCallback(this, view));
			} else {
				RongIM.getInstance().getRongIMClient().sendMessage(resendMessage, (String)null, (String)null, new MessageResendCallback(this, view));
			}
		}
	}
}
