/*
 * Applies a tap in the bank list popup by storing the chosen entry as bankName and showing it on
 * the check box.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener implements AdapterView.OnItemClickListener {

    final EditBankCardfragment fragment;

    BankItemClickListener(EditBankCardfragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.bankName = (String) parent.getAdapter().getItem(position);
        fragment.bankCheckBox.setText(fragment.bankName);
        // Dismissing fires the popup's BankPopupDismissListener, which unchecks bankCheckBox.
        fragment.bankPopup.dismiss();
    }
}
