package com.vellalia.app.fragments;

import android.view.View;
import android.view.animation.Animation;

class UnreadBannerAnimationListener implements Animation.AnimationListener{

	final UnreadBannerClickListener owner;
	
	
	UnreadBannerAnimationListener(UnreadBannerClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.owner.fragment.unreadBanner.setVisibility(View.GONE);
        // Up to 30 unread, the list scrolls to 31 minus the count (10 unread gives position 21).
        // Otherwise the count becomes 150 and handler message 12 takes over.
        if(owner.owner.fragment.unreadCount <= 30) {
            owner.owner.fragment.listView.smoothScrollToPosition(31 - owner.owner.fragment.unreadCount);
        } else if(owner.owner.fragment.unreadCount >= 30) {
            owner.owner.fragment.unreadCount = 150;
            owner.owner.fragment.getHandler().sendEmptyMessage(12);
        }
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
