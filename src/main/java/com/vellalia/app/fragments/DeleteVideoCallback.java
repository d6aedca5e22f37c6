/*
 * Applies the result of a server-side video delete to the playback manager list. On success the
 * stream is removed from the adapter, the list is redrawn and a success toast shows. On failure
 * only the server message is toasted and the list is left unchanged.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.Result;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class DeleteVideoCallback extends ApiCallback<Result>{

    final PlaybackHistoryManangerFragment fragment;
    final LiveStream stream;

    DeleteVideoCallback(PlaybackHistoryManangerFragment fragment, LiveStream stream){
        this.fragment = fragment;
        this.stream = stream;
    }

    protected void onSuccess(ApiResponse<Result> response) {
        fragment.obtainAdapter().removeItme(stream);
        fragment.obtainAdapter().notifyDataSetChanged();
        ToastUtils.showToast(AppContext.getAppContext(),
                R.string.delete_success);
    }

    protected void onRequestFail(ApiResponse<Result> response) {
        ToastUtils.showToast(AppContext.getAppContext(), response.getMessage()
                + "");
    }
}
