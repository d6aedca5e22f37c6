package com.vellalia.app.fragments;

import android.view.View;

class UnreadBannerRevealClickListener implements View.OnClickListener{

	final LeyoSystemMessageListFragment fragment;
	
	UnreadBannerRevealClickListener(LeyoSystemMessageListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The unread position is zeroed and the hints hidden at once; UnreadHintTask runs 500 ms
		// later.
		fragment.getHandler().postDelayed(fragment.new UnreadHintTask(), 500L);
        fragment.unreadPosition = 0;
        fragment.scrollHintView.setVisibility(View.GONE);
        fragment.unreadCountText.setVisibility(View.GONE);
	}
}
