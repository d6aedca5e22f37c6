/*
 * Binds a SearchUserRequest to a SearchUserFragment without overriding anything, so the endpoint
 * and result handling are those of SearchUserRequest.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.SearchUserRequest;

class SearchUserFragmentRequest extends SearchUserRequest {
    private final SearchUserFragment fragment;
    SearchUserFragmentRequest(SearchUserFragment fragment, Context ctx, LoaderManager lm, int id, ApiCallback callback) {
        super(ctx, lm, id, callback);
        this.fragment = fragment;
    }
}
