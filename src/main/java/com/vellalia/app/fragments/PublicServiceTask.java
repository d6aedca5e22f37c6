package com.vellalia.app.fragments;

import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * Runs on the IM background executor for a public-service conversation: reads the stored
 * conversation and, on the UI thread, shows its title as the screen title.
 */
class PublicServiceTask implements Runnable {
    private final SystemConversationFragment fragment;

    PublicServiceTask(SystemConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Conversation conversation = RongIM.getInstance().getRongIMClient()
                .getConversation(fragment.conversationType, fragment.targetId);
        if (conversation == null || TextUtils.isEmpty(conversation.getConversationTitle())) {
            return;
        }
        fragment.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (fragment.getActivity() != null) {
                    fragment.getActivity().setTitle(conversation.getConversationTitle());
                }
            }
        });
    }
}
