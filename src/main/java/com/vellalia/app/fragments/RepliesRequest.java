/*
 * Video replies request whose URL is built from the uid of the replay fragment's current stream.
 * The fragment's stream must be loaded before the URL is read.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.VideoRepliesRequest;

class RepliesRequest extends VideoRepliesRequest {
    final RePlayFragment fragment;

    RepliesRequest(RePlayFragment fragment, Context context, LoaderManager loadManager,
            int what, ApiCallback callback) {
        super(context, loadManager, what, callback);
        this.fragment = fragment;
    }

    @Override
    public String getUrl() {
        // For a stream uid of 42 the path becomes live/video/42/replys.
        return String.format("live/video/%s/replys", fragment.liveStream.getUid());
    }
}
