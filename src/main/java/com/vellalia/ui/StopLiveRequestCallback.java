/*
 * Callback for the stop-live request from LivingActivity. Success and finish do nothing here; on
 * failure the server message is toasted and RecorderService is started with action "stopLive".
 */
package com.vellalia.ui;

import android.content.Intent;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.recorder.services.RecorderService;
import com.vellalia.util.ToastUtils;

class StopLiveRequestCallback extends ApiCallback<Result>
{
    final LivingActivity activity;
    
    StopLiveRequestCallback(LivingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response) {}
    
    @Override
    protected void onRequestFail(ApiResponse<Result> result)
    {
        super.onRequestFail(result);
        ToastUtils.showToast(AppContext.getAppContext(), result.getMessage() + "");
        // The stop action goes to RecorderService only when the request fails; a successful
        // request triggers nothing from this callback.
        Intent intent = new Intent(this.activity, RecorderService.class);
        intent.setAction("stopLive");
        this.activity.startService(intent);
    }
    
    @Override
    public void onRequestFinished() {}
}
