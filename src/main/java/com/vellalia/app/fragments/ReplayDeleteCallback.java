/*
 * Handles the replay screen's delete request. A success shows a toast and finishes the hosting
 * activity. A failure shows the server message.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

/**
 * The replay screen's own delete: on success the screen closes, else the server's reason shows.
 */
class ReplayDeleteCallback extends ApiCallback<Result> {

    final RePlayFragment fragment;

    ReplayDeleteCallback(RePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response) {
        ToastUtils.showToast(AppContext.getAppContext(), R.string.delete_success);
        // The fragment may be detached when the answer arrives, in which case only the toast
        // appears.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> response) {
        // Needs a non-null response. Appending "" turns a missing message into the text "null".
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage() + "");
    }
}
