/*
 * Search request used by SearchFragment: it keeps SearchRequest's loader behaviour, returns the
 * relative endpoint "search" and stores the fragment alongside.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.SearchRequest;

class SearchFragmentRequest extends SearchRequest {
    private final SearchFragment fragment;
    SearchFragmentRequest(SearchFragment fragment, Context ctx, LoaderManager lm, int id, ApiCallback callback) {
        super(ctx, lm, id, callback);
        this.fragment = fragment;
    }

    @Override
    protected String getUrl() {
        return "search";
    }
}
