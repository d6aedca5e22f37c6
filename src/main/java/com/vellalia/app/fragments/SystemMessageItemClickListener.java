package com.vellalia.app.fragments;

import android.view.View;
import android.widget.AdapterView;

import io.rong.imkit.RongContext;

class SystemMessageItemClickListener  implements AdapterView.OnItemClickListener{

	final LeyoSystemMessageListFragment fragment;
	
	
	SystemMessageItemClickListener(LeyoSystemMessageListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping any row deactivates both the primary and secondary input providers for that
		// row's context.
		RongContext.getInstance().getPrimaryInputProvider().onInactive(view.getContext());
        RongContext.getInstance().getSecondaryInputProvider().onInactive(view.getContext());
	}

}
