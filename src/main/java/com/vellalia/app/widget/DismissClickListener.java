/*
 * Closes the bank-card success dialog when its OK view is tapped, reporting nothing further.
 */
package com.vellalia.app.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BankCardSuccessDialog owner;

    DismissClickListener(BankCardSuccessDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
