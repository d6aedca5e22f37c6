/*
 * Stores the hot-danmu list from a successful response in the owner only the first time: once
 * hotDanmus is set, later responses are ignored. A null response or result leaves it unset.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Danmus;

class DanmusRequestCallback extends ApiCallback<Danmus> {
    private final LiveViewingDanmuFragment owner;

    DanmusRequestCallback(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    protected void onSuccess(ApiResponse<Danmus> result) {
        if (result != null && result.getResult() != null && owner.hotDanmus == null) {
            owner.hotDanmus = new Danmus();
            owner.hotDanmus = result.getResult();
        }
    }
}
