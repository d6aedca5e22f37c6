/*
 * Checks the red envelope status for LivingActivity. A successful check stores the left count in
 * pendingCount and picks the ready icon when it is 0, or the not-reached icon otherwise; toasts
 * appear only when showToast was set. Each finished request schedules the next check after
 * RED_ENVELOP_CHECK_INTERVAL, so checking repeats as long as requests finish.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.CheckRedEnvelopRep;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class RedEnvelopCheckCallback extends ApiCallback<CheckRedEnvelopRep>
{
    final boolean showToast;
    final LivingActivity activity;
    
    RedEnvelopCheckCallback(LivingActivity activity, boolean showToast)
    {
        super();
        this.activity = activity;
        this.showToast = showToast;
    }
    
    @Override
    protected void onSuccess(ApiResponse<CheckRedEnvelopRep> result)
    {
        if(result != null && result.getResult() != null)
        {
            this.activity.pendingCount = result.getResult().getLeft();
            if( this.activity.pendingCount == 0)
                this.activity.redEnvelopIcon.setImageResource(R.drawable.living_red_envelop_ready);
            else
            {
                this.activity.redEnvelopIcon.setImageResource(R.drawable.living_red_envelop_not_reach);
                if(showToast)
                    ToastUtils.showToast(AppContext.getAppContext(), String.format(this.activity.getString(R.string.red_pocket_left_value),this.activity.pendingCount + ""));
            } 
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<CheckRedEnvelopRep> result)
    {
        super.onRequestFail(result);
        // Failures are silent unless showToast is set.
        if(showToast)
            ToastUtils.showToast(AppContext.getAppContext(), result.getMessage());
    }

    @Override
    public void onRequestFinished()
    {
        super.onRequestFinished();
        this.activity.handler.sendEmptyMessageDelayed(LivingActivity.MSG_TYPE_RED_ENVELOP_CHECK,
                LivingActivity.RED_ENVELOP_CHECK_INTERVAL);
    }
}
