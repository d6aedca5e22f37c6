package com.vellalia.app.base;

import com.vellalia.app.api.request.ApiResponse;

class ListFragmentRequestCallback extends LeyoListFragment.ListRefreshState {
    final LeyoListFragment fragment;

    ListFragmentRequestCallback(LeyoListFragment fragment) {
        // The qualified super call ties this inner-class subclass to the given fragment instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse result) {
        fragment.processResponse(result);
        fragment.handleResult(this, result);

        // This is set after handleResult, so result handlers still see the previous hasMore. Equal
        // page numbers mean no further pages.
        fragment.hasMore = fragment.currentPage != fragment.lastPage;
    }

    @Override
    protected void onRequestFail(ApiResponse result) {
        fragment.processResponse(result);
        fragment.handleResult(this, result);
    }

    @Override
    public void onRequestFinished() {
        // The base state finishes first, then the fragment reacts.
        super.onRequestFinished();
        fragment.onLoadFinished();
    }
}
