/*
 * When the one-key share falls back, the main activity's weiboLogin is called with the auto-share
 * text and image URL taken from string resources.
 */
package com.vellalia.ui;

import com.vellalia.recorder.R;
import com.vellalia.util.OneKeyShare;

class AutoShareCallback implements OneKeyShare.ShareFallbackCallback {
    AutoShareCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;

    @Override
    public void onFallback() {
        activity.weiboLogin(activity.getString(R.string.auto_share_content), activity.getString(R.string.auto_share_img_url));
    }
}
