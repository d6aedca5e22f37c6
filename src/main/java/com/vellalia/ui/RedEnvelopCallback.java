/*
 * Fetch callback for LivingActivity: success passes the red envelope to showRedEnvelop, failure
 * toasts the server message after the base handling.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Redenvelop;
import com.vellalia.util.ToastUtils;

class RedEnvelopCallback extends ApiCallback<Redenvelop>
{
    final LivingActivity activity;
    
    RedEnvelopCallback(LivingActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    protected void onSuccess(ApiResponse<Redenvelop> result)
    {
        // A null response is ignored; a non-null response with a null result is still passed on.
        if(result != null)
            this.activity.showRedEnvelop(result.getResult());
    }

    @Override
    protected void onRequestFail(ApiResponse<Redenvelop> result)
    {
        super.onRequestFail(result);
        ToastUtils.showToast(AppContext.getAppContext(), result.getMessage() + "");
    }
}
