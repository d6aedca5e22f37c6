/*
 * Fills the search screen's hot-key tag layout after the hot-keys request succeeds: the layout is
 * made visible, gets a click listener holding this callback and the response, and an adapter over
 * the result's search keys.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.adapter.HotSearchKeyAdapter;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.HotKeys;

class HotKeysCallback extends ApiCallback<HotKeys> {
    final SearchFragment fragment;

    HotKeysCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    protected void onSuccess(ApiResponse<HotKeys> response) {
        // A missing response or result leaves the tag layout untouched.
        if (response == null || response.getResult() == null) {
            return;
        }
        fragment.tagLayout.setVisibility(View.VISIBLE);
        fragment.tagLayout.setOnTagClickListener(new HotKeyTagClickListener(this, response));
        fragment.tagLayout.setAdapter(new HotSearchKeyAdapter(response.getResult().getSearchs(), fragment.getActivity()));
    }
}
