/*
 * Fallback for a one-key share on the live viewing screen that starts Weibo authorization.
 */
package com.vellalia.app.fragments;

import com.vellalia.util.OneKeyShare;

class LiveViewingShareCallback implements OneKeyShare.ShareFallbackCallback {
    final LiveViewingFragment fragment;
    final String snapshotUrl;

    LiveViewingShareCallback(LiveViewingFragment fragment, String snapshotUrl) {
        this.fragment = fragment;
        this.snapshotUrl = snapshotUrl;
    }

    @Override
    public void onFallback() {
        // The stream's snapshot is read when the fallback fires, so it reflects whichever stream
        // is loaded at that moment.
        fragment.authorizeWeibo(snapshotUrl, fragment.liveStream.getSnapshot());
    }
}
