/*
 * Fallback for a one-key share from the live detail screen that starts Weibo authorization.
 */
package com.vellalia.app.fragments;

import com.vellalia.util.OneKeyShare;

class LiveDetailShareCallback implements OneKeyShare.ShareFallbackCallback {
    final LiveViewingDetailFragment fragment;
    final String snapshotUrl;

    LiveDetailShareCallback(LiveViewingDetailFragment fragment, String snapshotUrl) {
        this.fragment = fragment;
        this.snapshotUrl = snapshotUrl;
    }

    @Override
    public void onFallback() {
        // The stream snapshot is read when the fallback fires, not when this callback is built.
        fragment.authorizeWeibo(snapshotUrl, fragment.liveStream.getSnapshot());
    }
}
