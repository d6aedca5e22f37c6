package com.vellalia.app.fragments;

import android.view.View;

/**
 * Any click on the attached view calls the fragment's saveIntroduce.
 */
class IntroduceEditClickListener implements View.OnClickListener {

	final IntroduceEditFragment fragment;
	


	IntroduceEditClickListener(IntroduceEditFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.saveIntroduce();
	}

}
