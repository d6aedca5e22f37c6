/*
 * Calls the same "search" endpoint as SearchFragmentRequest, but on behalf of SelectUserFragment,
 * reusing SearchRequest's loader behaviour.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.SearchRequest;

class SelectUserSearchRequest extends SearchRequest {
    private final SelectUserFragment fragment;
    SelectUserSearchRequest(SelectUserFragment fragment, Context ctx, LoaderManager lm, int id, ApiCallback callback) {
        super(ctx, lm, id, callback);
        this.fragment = fragment;
    }

    @Override
    protected String getUrl() {
        return "search";
    }
}
