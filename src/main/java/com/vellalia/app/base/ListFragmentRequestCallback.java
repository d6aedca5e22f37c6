package com.vellalia.app.base;

import com.vellalia.app.api.request.ApiResponse;

class ListFragmentRequestCallback extends LeyoListFragment.ListCallback {
    final LeyoListFragment fragment;

    ListFragmentRequestCallback(LeyoListFragment fragment) {
        // The qualified super call ties this inner-class subclass to the given fragment instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse result) {
        fragment.processResponse(result);
        fragment.onDataLoaded(this, result);

        // This is set after onDataLoaded, so result handlers still see the previous hasMore. Equal
        // page numbers mean no further pages.
        fragment.hasMore = fragment.currentPage != fragment.totalPage;
    }

    @Override
    protected void onRequestFail(ApiResponse result) {
        fragment.processResponse(result);
        fragment.onDataLoaded(this, result);
    }

    @Override
    public void onRequestFinished() {
        // The base state finishes first, then the fragment reacts.
        super.onRequestFinished();
        fragment.finishLoading();
    }
}
