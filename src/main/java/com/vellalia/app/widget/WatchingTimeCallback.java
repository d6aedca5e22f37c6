/*
 * Applies the server's remaining watch time to the live player. The value becomes playState. Zero
 * switches to the gift icon and then opens the recharge dialog or loads gifts; any other value
 * shows the normal icon and, with autoShow, a toast in whole minutes. A finished request queues
 * message 1 on uiHandler.
 */
package com.vellalia.app.widget;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.WatchingTimeRep;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class WatchingTimeCallback extends ApiCallback<WatchingTimeRep> {
    final LiveMediaPlayView owner;
    final boolean autoShow;

    WatchingTimeCallback(final LiveMediaPlayView owner, boolean autoShow) {
        this.owner = owner;
        this.autoShow = autoShow;
    }

    @Override
    protected void onSuccess(ApiResponse<WatchingTimeRep> response) {
        if (response != null && response.getResult() != null) {
            owner.playState = response.getResult().getLeft();

            // autoShow decides whether running out opens the recharge dialog at once or only calls
            // onGiftsLoaded.
            if (owner.playState == 0) {
                if (autoShow) {
                    owner.showRechargeDialog();
                } else {
                    owner.onGiftsLoaded();
                }

                if (owner.watchTimeIcon != null) {
                    owner.watchTimeIcon.setImageResource(R.drawable.fullscreen_watch_time_gift_icon);
                }
            } else {
                // Integer division rounds down, and the result is then raised to at least 1: 150
                // gives 2, while 45 gives 0, which becomes 1.
                int minutes = owner.playState / 60;

                if (minutes < 1) {
                    minutes = 1;
                }

                if (owner.watchTimeIcon != null) {
                    owner.watchTimeIcon.setImageResource(R.drawable.fullscreen_watch_time_icon);
                }

                if (autoShow) {
                    ToastUtils.showToast(
                            AppContext.getInstance(),
                            String.format(owner.getContext().getString(R.string.watch_gift_left_time), minutes)
                    );
                }
            }
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<WatchingTimeRep> response) {
        super.onRequestFail(response);
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        // Queues message 1 on uiHandler 20000 ms after the request finishes.
        owner.uiHandler.sendEmptyMessageDelayed(1, 20000);
    }
}
