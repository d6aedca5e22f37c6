/*
 * Handles the reply to a check of how many red envelopes are left, storing the count on the
 * activity and swapping the gift button's image to match. The showResult flag decides whether the
 * count and any failure are reported to the user as toasts. Each finished request queues message 3
 * on the activity's handler 30000 ms, half a minute, later.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.CheckRedEnvelopRep;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class AVRedEnvelopCheckCallback extends ApiCallback<CheckRedEnvelopRep> {
    final boolean showResult;

    AVRedEnvelopCheckCallback(AVActivity avActivity, boolean showResult) {
        activity = avActivity;
        this.showResult = showResult;
    }

    final AVActivity activity;

    @Override
    protected void onSuccess(ApiResponse<CheckRedEnvelopRep> apiResponse) {
        if (apiResponse != null && apiResponse.getResult() != null) {
            activity.redenvelopCount = apiResponse.getResult().getLeft();
            // A count of 0 picks the ready image; any other count, such as 2, picks the plain
            // image and, with showResult, a toast built from the count as text.
            if (activity.redenvelopCount == 0) {
                activity.giftButton.setImageResource(R.drawable.gav_red_envelop_ready);
            } else {
                activity.giftButton.setImageResource(R.drawable.gav_red_envelop);
                if (showResult) {
                    ToastUtils.showToast(AppContext.getAppContext(), String.format(activity.getString(R.string.red_pocket_left_value),
                            activity.redenvelopCount + ""));
                }
            }
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<CheckRedEnvelopRep> apiResponse) {
        super.onRequestFail(apiResponse);
        if (showResult) {
            ToastUtils.showToast(AppContext.getAppContext(), apiResponse.getMessage());
        }
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        activity.handler.sendEmptyMessageDelayed(3, 30000);
    }
}
