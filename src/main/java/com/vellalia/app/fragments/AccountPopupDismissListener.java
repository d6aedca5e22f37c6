package com.vellalia.app.fragments;

import android.widget.PopupWindow;

/**
 * Unchecks the fragment's date checkbox however the popup is dismissed.
 */
class AccountPopupDismissListener implements PopupWindow.OnDismissListener {

	final AccountRankCheckListener owner;

	AccountPopupDismissListener(AccountRankCheckListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.accountFragment.dateCheckBox.setChecked(false);
	}

}
