/*
 * List request whose URL is built from the fragment's user. A uid of 42 gives "user/42/following";
 * loading and callbacks come from UrlListRequest.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.UrlListRequest;

/*package*/ class FollowingListRequest extends UrlListRequest {
    final FollowListFragment fragment;

    FollowingListRequest(FollowListFragment fragment, Context context, LoaderManager loadManager, int loaderId, ApiCallback callback) {
        super(context, loadManager, loaderId, callback);
        this.fragment = fragment;
    }

    @Override
    public String getUrl() {
        // The fragment's user must be set before the URL is read, or getUid() is called on null.
        return String.format("user/%s/following", fragment.user.getUid());
    }
}
