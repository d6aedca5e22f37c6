package com.vellalia.app.fragments;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener{

	final AccountFragment fragment;
	
	
	AccountItemClickListener(AccountFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The day is selected first; the date dialog is then closed only if the activity exists
		// and the dialog is showing.
		fragment.selectDay((String)parent.getAdapter().getItem(position));
		if (fragment.getActivity() != null && fragment.dateDialog != null && fragment.dateDialog.isShowing())
			fragment.dateDialog.dismiss();
	}
}
