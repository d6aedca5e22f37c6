package com.vellalia.app.fragments;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.VideoListRequest;

class VideoListFragmentRequest extends VideoListRequest {
    private final VideoListFragment fragment;
    VideoListFragmentRequest(VideoListFragment fragment, Context ctx, LoaderManager lm, int id, ApiCallback callback) {
        super(ctx, lm, id, callback);
        this.fragment = fragment;
    }

    /**
     * The logged-in user's published videos. This override is public, where the other request
     * subclasses keep theirs protected.
     */
    @Override
    public String getUrl() {
        return "user/videos";
    }
}
