package com.vellalia.app.fragments;

import android.view.View;
import android.view.animation.TranslateAnimation;

class UnreadBannerClickListener implements View.OnClickListener{

	final ConversationLoadCallback owner;
	
	UnreadBannerClickListener(ConversationLoadCallback callback)
	{
		this.owner = callback;
	}

	@Override
	public void onClick(View v) {
		// Clickable is turned off so the dismiss animation runs once. Fill-after keeps the banner
		// shifted 500 px right until it is hidden.
		this.owner.fragment.bannerClicked = true;
		owner.fragment.unreadBanner.setClickable(false);
		TranslateAnimation animation = new TranslateAnimation(0.0F, 500.0F, 0.0F, 0.0F);
		animation.setDuration(500L);
		owner.fragment.unreadBanner.startAnimation(animation);
		animation.setFillAfter(true);
		animation.setAnimationListener(new UnreadBannerAnimationListener(this));
	}
}
