/*
 * Fetches the remaining watch time before the reward. A successful result stores the time left in
 * watchStatus. Zero switches the watch-time button to the gift icon; any other value shows the
 * plain icon. When showToast is set, zero opens the gift selector and any other value toasts the
 * minutes left. Every finished request, whether it succeeded or failed, schedules message 1 on the
 * owner's handler after 20 seconds.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.WatchingTimeRep;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class WatchingTimeCallback extends ApiCallback<WatchingTimeRep> {
    private final LiveViewingDanmuFragment owner;
    private final boolean showToast;

    WatchingTimeCallback(LiveViewingDanmuFragment ref, boolean isShow) {
        owner = ref;
        showToast = isShow;
    }

    @Override
    protected void onSuccess(ApiResponse<WatchingTimeRep> result) {
        if (result != null && result.getResult() != null) {
            owner.watchStatus = result.getResult().getLeft();
            if (owner.watchStatus == 0) {
                if (showToast) {
                    owner.showGiftSelector();
                }
                if (owner.watchTimeButton != null) {
                    owner.watchTimeButton.setImageResource(R.drawable.watch_time_gift_icon);
                }
            } else {
                int minutes = owner.watchStatus / 60;
                // Minutes round down with a floor of one: 150 left gives 2, and 45 left gives 1
                // rather than 0.
                minutes = (minutes < 1) ? 1 : minutes;
                if (owner.watchTimeButton != null) {
                    owner.watchTimeButton.setImageResource(R.drawable.watch_time_icon);
                }
                if (showToast) {
                    ToastUtils.showToast(AppContext.getAppContext(), String.format(owner.getString(R.string.watch_gift_left_time), minutes));
                }
            }

        }
    }

    @Override
    protected void onRequestFail(ApiResponse<WatchingTimeRep> responseResult) {
        super.onRequestFail(responseResult);
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        owner.handler.sendEmptyMessageDelayed(1, 20 * 1000);
    }
}
