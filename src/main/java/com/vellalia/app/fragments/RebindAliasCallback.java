/*
 * Completes rebinding a phone number: on success it saves the result's open_id as the bound phone
 * number, shows a success toast and finishes the activity; on failure it shows the server message
 * as a toast.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.AliasInfo;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class RebindAliasCallback extends ApiCallback<AliasInfo> {

    final FinishBindPhoneFragment fragment;

    RebindAliasCallback(FinishBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<AliasInfo> response) {
        // The stored value comes from the server's AliasInfo result.
        PreferenceService.getInstance().setBindPhoneNumber(response.getResult().getOpen_id());
        ToastUtils.showToast(AppContext.getAppContext(), R.string.rebind_succ);
        fragment.getActivity().finish();
    }

    @Override
    protected void onRequestFail(ApiResponse<AliasInfo> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage() + "");
    }

}
