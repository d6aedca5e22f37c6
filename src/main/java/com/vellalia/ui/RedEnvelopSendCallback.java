/*
 * Callback for sending a red envelope from LivingActivity: success shows a toast and switches the
 * icon to the ready image, failure toasts the server message, and every finished request resets
 * the activity's start state to false.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class RedEnvelopSendCallback extends ApiCallback<Result>
{
    final LivingActivity activity;
    
    RedEnvelopSendCallback(LivingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse<Result> response)
    {
        ToastUtils.showToast(AppContext.getAppContext(), R.string.send_redenvelop_succ);
        this.activity.redEnvelopIcon.setImageResource(R.drawable.living_red_envelop_ready);
    }

    @Override
    protected void onRequestFail(ApiResponse<Result> result)
    {
        super.onRequestFail(result);
        ToastUtils.showToast(AppContext.getAppContext(), result.getMessage() + "");
    }

    @Override
    public void onRequestFinished()
    {
        super.onRequestFinished();
        // Reset here rather than in onSuccess or onRequestFail, so one place clears it for both
        // results.
        this.activity.setStartState(false);
    }
}
