/*
 * Handles RongIM conversation-screen events. Tapping an image message opens PhotoActivity with the
 * image's URI and consumes the tap. Portrait taps and link taps return false, so they are not
 * marked as handled, while every long click is consumed.
 */
package com.vellalia.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vellalia.ui.PhotoActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

public class ConversationClickListener implements RongIM.ConversationBehaviorListener {

	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		return false;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		return false;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		if (message.getContent() instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage) message.getContent();
			Intent intent = new Intent(context, PhotoActivity.class);
			// The local URI is preferred so an image already on the device is shown without
			// fetching it again; the remote URI is used only when the local one is null.
			intent.putExtra("photo", imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri());
			// The "thumbnail" extra is added only when a thumbnail URI exists, so PhotoActivity
			// must cope with it being absent.
			if (imageMessage.getThumUri() != null) {
				intent.putExtra("thumbnail", imageMessage.getThumUri());
			}
			context.startActivity(intent);
			return true;
		}		
		return false;
	}

	@Override
	public boolean onMessageLinkClick(Context context, String link) {
		return false;
	}
	
	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		// Returning true for every long click marks it as handled, for all message types.
		return true;
	}

	
	
	
}
