/*
 * Reacts to the bank card binding request: success shows a success dialog whose dismissal finishes
 * the activity, failure shows the server message as a toast, and onRequestFinished calls
 * dismissLoading.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.app.widget.BankCardSuccessDialog;
import com.vellalia.util.ToastUtils;

class BindCardResultCallback extends ApiCallback<Result> {

    final EditBankCardfragment fragment;

    BindCardResultCallback(EditBankCardfragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response) {
        BankCardSuccessDialog successDiolog = new BankCardSuccessDialog(fragment.getActivity());
        // Set before show() so the dialog's dismissal finishes the activity through
        // BindCardDismissListener.
        successDiolog.setOnDismissListener(new BindCardDismissListener(this));
        successDiolog.show();
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
        // +"" turns a null message into the text "null" before it reaches the toast.
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage()+"");
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        fragment.dismissLoading();
    }
}
