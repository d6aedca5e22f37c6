/*
 * Request callback that appends the chats from a successful chat-list response to the owner's
 * danmu adapter and then tells the list to redraw.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.ChatList;

class ChatListRequestCallback extends ApiCallback<ChatList> {
    private final LiveViewingDanmuFragment owner;

    ChatListRequestCallback(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    protected void onSuccess(ApiResponse<ChatList> result) {
        owner.getDanmuAdapter().addAllItem(result.getResult().getChats());
        owner.getDanmuAdapter().notifyDataSetChanged();
    }
}
