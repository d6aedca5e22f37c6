/*
 * Connects the share popup to the live: choosing a platform shares the live through the activity,
 * delete does nothing, and copy puts the room's share URL on the clipboard and confirms with a
 * toast.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.widget.SharePopupWindow;
import com.vellalia.recorder.R;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;

class ShareDialogListener implements SharePopupWindow.ShareListener {
    ShareDialogListener(AVActivity avActivity) {
        this.activity = avActivity;
    }

    final AVActivity activity;

    @Override
    public void onShare(String platform) {
        activity.shareLive(platform);
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onCopyUrl() {
        // The room id is inserted as text into the share_live_url format string.
        String url = String.format(activity.getString(R.string.share_live_url), activity.roomId + "");
        StringUtils.copyToClipboard(activity, url);
        ToastUtils.showToast(AppContext.getAppContext(), R.string.app_copy_success);
    }
}
