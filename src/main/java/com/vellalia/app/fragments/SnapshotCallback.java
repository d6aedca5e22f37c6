/*
 * Used when one-key share falls back: hands the saved path and the stream's snapshot to the
 * fragment's Weibo authorization.
 */
package com.vellalia.app.fragments;

import com.vellalia.util.OneKeyShare;

class SnapshotCallback implements OneKeyShare.ShareFallbackCallback{

    final RePlayFragment fragment;
    final String path;

    SnapshotCallback(RePlayFragment fragment, String path){
        this.fragment = fragment;
        this.path = path;
    }

    public void onFallback() {
        fragment.authorizeWeibo(path, fragment.liveStream.getSnapshot());
    }
}
