/*
 * Fills the fragment's bank options from the bank-list response and, when fragment.isAdd is set,
 * preselects the first option; an empty or failed response only shows a toast.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.recorder.R;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.ToastUtils;

import java.util.List;

class BankListCallback extends ApiCallback<List<String>> {

    final EditBankCardfragment fragment;

    BankListCallback(EditBankCardfragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<List<String>> response) {
        // A null response or an empty result list shows the failure toast and leaves options
        // unchanged.
        if (response == null || CollectionUtils.isEmpty(response.getResult())) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.get_bank_list_fail);
        } else {
            fragment.options.addAll(response.getResult());
            if (fragment.isAdd) {
                // After addAll of a non-empty list, options has at least one entry, so get(0)
                // stays in range; if options already held entries, get(0) is the oldest one rather
                // than the first of this response.
                fragment.bankName = fragment.options.get(0)+"";
                fragment.bankCheckBox.setText(fragment.bankName);
            }
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<List<String>> response) {
        super.onRequestFail(response);
        // +"" turns a null message into the text "null" before it reaches the toast.
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage()+"");
    }
}
