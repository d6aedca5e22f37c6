/*
 * Reports a room request's outcome. Success is only logged. Failure toasts the server message and
 * makes the live-room activity exit its room.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.util.Logger;
import com.vellalia.util.ToastUtils;

class LogResultCallback extends ApiCallback<Result>{
    final AVActivity activity;

    LogResultCallback(AVActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response) {
        Logger.logError(AVActivity.TAG,"success");
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(),response.getMessage()+"");
        activity.exitRoom();
    }

    /**
     * The empty override does not call super, so the base class's finish handling is skipped.
     */
    @Override
    public void onRequestFinished() {

    }
}
