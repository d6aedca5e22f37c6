package com.vellalia.app.fragments;

import com.vellalia.app.bean.Gift;
import com.vellalia.app.widget.LiveMediaPlayView;

/**
 * Forwards player view events to the fragment, mapping each one to a request or a popup. The
 * danmaku room argument is not passed on.
 */
class LiveViewingPlayCallback implements LiveMediaPlayView.PlayerCallback {

    final LiveViewingFragment fragment;

    LiveViewingPlayCallback(LiveViewingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void sendMessage(String content, String room, float size, String color, int danmuSign, int scoreSign) {
        fragment.sendChatMessage(content, size, color, danmuSign, scoreSign);
    }

    @Override
    public void onGiftSent(Gift gift) {
        fragment.sendGift(gift);
    }

    @Override
    public void onPrimaryAction() {
        fragment.showSharePopup();
    }

    @Override
    public void onSecondaryAction() {
        fragment.showBoardDialog();
    }

    @Override
    public void follow() {
        fragment.requestFollow();
    }

    @Override
    public void unfollow() {
        fragment.requestUnfollow();
    }
}
