/*
 * Handles the outcome of a payment: a paid charge shows the success toast and calls
 * refreshUserAccount, while an unpaid one copies the charge id to the clipboard and shows the
 * failure toast.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Charge;
import com.vellalia.recorder.R;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;

class ChargeResultCallback extends ApiCallback<Charge> {

    final ChargeFragment fragment;

    ChargeResultCallback(ChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<Charge> response) {
        // A null response or null result is passed over silently, with no toast and no refresh.
        if(response!=null && response.getResult()!=null) {
            if(response.getResult().getPaid()) {
                ToastUtils.showToast(fragment.getActivity(), R.string.charge_success);
                fragment.refreshUserAccount();
            } else {
                // +"" makes a null id copy as the text "null" instead of passing null.
                StringUtils.copyToClipboard(fragment.getActivity(), response.getResult().getId()+"");
                ToastUtils.showToast(fragment.getActivity(), R.string.charge_failed);
            }
            
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<Charge> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(fragment.getActivity(), response.getMessage()+"");
    }
    
}
