package com.vellalia.app.fragments;

import android.view.View;

/**
 * Any click on the attached view calls the fragment's submitDanmu.
 */
class HotDanmukusClickListener implements View.OnClickListener{
	
	final HotDanmukusManageFragment fragment;

	HotDanmukusClickListener(HotDanmukusManageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitDanmu();
	}

}
