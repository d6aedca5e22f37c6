/*
 * Handles the reply to a phone-binding request. On success it stores the returned open_id as the
 * bound phone number, shows a success toast and closes the host activity. On failure it shows the
 * server's message.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.AliasInfo;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

/*package*/ class FinishBindPhoneCallback extends ApiCallback<AliasInfo> {
    final FinishBindPhoneFragment fragment;

    FinishBindPhoneCallback(FinishBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<AliasInfo> rawData) {
        // The stored value is the open_id from the reply, not anything read from the fragment's
        // views.
        PreferenceService.getInstance().setBindPhoneNumber(
                rawData.getResult().getOpen_id());
        ToastUtils.showToast(AppContext.getAppContext(), R.string.bind_succ);
        // The reply can arrive after the fragment is detached, when getActivity() is null. The
        // preference and the toast still happen, and only finishing is skipped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<AliasInfo> errResult) {
        super.onRequestFail(errResult);
        // Concatenating with "" turns a null message into the text "null" rather than passing null
        // on.
        ToastUtils.showToast(AppContext.getAppContext(),
                "" + errResult.getMessage());
    }
}
