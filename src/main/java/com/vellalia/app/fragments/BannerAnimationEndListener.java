package com.vellalia.app.fragments;

import android.view.animation.Animation;

class BannerAnimationEndListener implements Animation.AnimationListener{

	final LeyoSystemMessageListFragment fragment;
	
	BannerAnimationEndListener(LeyoSystemMessageListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		 // After the banner animation ends, BannerTimeoutRunnable runs 4000 ms later on the
		 // fragment's handler.
		 fragment.getHandler().postDelayed(new BannerTimeoutRunnable(this), 4000L);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
