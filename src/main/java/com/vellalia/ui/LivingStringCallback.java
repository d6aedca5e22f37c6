/*
 * API callback with String results for LivingActivity; a successful response is accepted without
 * being read, and other outcomes keep the inherited ApiCallback handling.
 */
package com.vellalia.ui;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;

class LivingStringCallback extends ApiCallback<String>
{
    final LivingActivity activity;
    
    LivingStringCallback(LivingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse<String> response)
    {
    }
}
