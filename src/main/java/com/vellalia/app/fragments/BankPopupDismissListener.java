/*
 * Unchecks the bank selector check box whenever the bank popup closes, so the box's checked state
 * follows the popup.
 */
package com.vellalia.app.fragments;

import android.widget.PopupWindow;

class BankPopupDismissListener implements PopupWindow.OnDismissListener {

    final BankSelectCheckListener owner;

    BankPopupDismissListener(BankSelectCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.fragment.bankCheckBox.setChecked(false);
    }
}
