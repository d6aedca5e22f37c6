package com.vellalia.app.fragments;

import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class ConversationLoadCallback extends RongIMClient.ResultCallback{

	final LeyoSystemMessageListFragment fragment;
	
	ConversationLoadCallback(LeyoSystemMessageListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(Object result) {
		onConversationLoaded((Conversation) result);
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {

	}
	
	public void onConversationLoaded(Conversation loaded) {
        if(loaded != null) {
        	// A title already set on the fragment's conversation wins over the loaded one's.
        	if(!TextUtils.isEmpty(fragment.conversation.getConversationTitle())) {
                loaded.setConversationTitle(fragment.conversation.getConversationTitle());
            }

            fragment.conversation = loaded;
            // The unread count is read only when unreadEnabled is set and the type is not a
            // service or chatroom; otherwise the old count stays.
            if(fragment.unreadEnabled && loaded.getConversationType() != Conversation.ConversationType.APP_PUBLIC_SERVICE && loaded.getConversationType() != Conversation.ConversationType.PUBLIC_SERVICE && loaded.getConversationType() != Conversation.ConversationType.CUSTOMER_SERVICE && loaded.getConversationType() != Conversation.ConversationType.CHATROOM) {
            	fragment.unreadCount = fragment.conversation.getUnreadMessageCount();
            }
            // Counts above 150 are shown as "150+".
            if(fragment.unreadCount > 150) {
            	fragment.unreadBanner.setText("150+" + "条新消息");
            } else {
            	fragment.unreadBanner.setText(fragment.unreadCount + "条新消息");
            }

            // A read receipt is sent only for private chats with receipts on, when the sender is
            // someone else or unread messages remain.
            if(RongIMClient.getInstance().getReadReceipt() && loaded.getConversationType() == Conversation.ConversationType.PRIVATE && (!loaded.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId()) || fragment.unreadCount > 0)) {
                RongIMClient.getInstance().sendReadReceiptMessage(loaded.getConversationType(), loaded.getTargetId(), loaded.getSentTime());
            }

            fragment.unreadBanner.setOnClickListener(new UnreadBannerClickListener(this));
        }

        // Message 1 goes out even when nothing was loaded.
        fragment.getHandler().sendEmptyMessage(1);
    }
}
