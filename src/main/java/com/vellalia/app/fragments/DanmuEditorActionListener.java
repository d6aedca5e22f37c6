package com.vellalia.app.fragments;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DanmuEditorActionListener implements TextView.OnEditorActionListener{

	final LiveViewingDanmuFragment fragment;
	
	
	DanmuEditorActionListener(LiveViewingDanmuFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only Done with non-blank text sends, and the untrimmed text is what goes out. Returning
		// true consumes every editor action, even ignored ones.
		if (actionId == EditorInfo.IME_ACTION_DONE 
				&& !TextUtils.isEmpty(v.getText().toString().trim())) {
			fragment.hideKeyboard();
			fragment.sendDanmu(v.getText().toString(), 17.0F, "#ffffff", 1, 0.0F);
        }
		return true;
	}

}
