/*
 * Click handler for a payment-choice dialog: closes the dialog, then starts the fragment's
 * PaymentTask with a PaymentRequest for channel "alipay" and the selected category's id.
 */
package com.vellalia.app.fragments;

import android.app.Dialog;
import android.view.View;

class AlipayPayClickListener implements View.OnClickListener {

    final ChargeFragment fragment;
    final Dialog dialog;

    AlipayPayClickListener(ChargeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // selectedCategory must already be set when the click arrives, because getId() is called
        // on it.
        fragment.new PaymentTask().execute(fragment.new PaymentRequest("alipay", fragment.selectedCategory.getId()));
    }

}
