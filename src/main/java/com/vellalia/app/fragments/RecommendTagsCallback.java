/*
 * Hands the tags from a successful recommended-tags request to the tag selection screen, and shows
 * the server's message as a toast when the request fails.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.LiveRecommendTags;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.ToastUtils;

class RecommendTagsCallback extends ApiCallback<LiveRecommendTags> {
    private final SelectTagFragment fragment;

    RecommendTagsCallback(SelectTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<LiveRecommendTags> response) {
        if (response == null) {
            return;
        }
        // With no result or an empty tag list nothing happens, so showRecommendTags is only called
        // with at least one tag.
        if (response.getResult() == null
                || CollectionUtils.isEmpty(response.getResult().getTags())) {
            return;
        }
        this.fragment.showRecommendTags(response.getResult().getTags());
    }

    @Override
    protected void onRequestFail(ApiResponse<LiveRecommendTags> response) {
        super.onRequestFail(response);
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to the toast.
        ToastUtils.showToast(AppContext.getAppContext(), "" + response.getMessage());
    }
}
