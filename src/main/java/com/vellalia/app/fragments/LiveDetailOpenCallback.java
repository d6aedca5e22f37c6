/*
 * Handles the reply to an open request from the live detail screen. On success it shows a toast,
 * clears the streamer's cached status and refreshes the shutdown button; on failure it toasts the
 * server message.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class LiveDetailOpenCallback extends ApiCallback<Result> {

    final LiveViewingDetailFragment fragment;

    LiveDetailOpenCallback(LiveViewingDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response) {
        ToastUtils.showToast(AppContext.getAppContext(), R.string.open_succ);
        // The cached status is reset to an empty string first, then the button is refreshed, with
        // no refetch from the server.
        fragment.liveStream.getUser().setStatus("");
        fragment.updateShutdownButton();
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
        // Appending an empty string turns a null message into the text "null" instead of passing
        // null to the toast.
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage() + "");
    }
}
