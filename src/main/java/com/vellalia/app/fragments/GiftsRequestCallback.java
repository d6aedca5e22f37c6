/*
 * Fills the owner's gift views from the gift-list response, but only while the owner's gift list
 * is null or empty, so a response that arrives after gifts are loaded changes nothing. Regular
 * gifts go into the shared list and the gift view. Sound gifts go straight to the music gift view.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.GiftsList;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.ToastUtils;

import java.util.ArrayList;

class GiftsRequestCallback extends ApiCallback<GiftsList> {
    private final LiveViewingDanmuFragment owner;

    GiftsRequestCallback(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    protected void onSuccess(ApiResponse<GiftsList> responseResult) {
        if (CollectionUtils.isEmpty(owner.giftList)) {
            if (owner.giftList == null) {
                owner.giftList = new ArrayList<>();
            }
            owner.giftList.addAll(responseResult.getResult().getGifts());
            owner.giftView.setGifts(owner.giftList);
            owner.musicGiftView.setGifts(responseResult.getResult().getSound_gifts());
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<GiftsList> responseResult) {
        super.onRequestFail(responseResult);
        // Joining with an empty string turns a null message into the text "null" instead of
        // failing.
        ToastUtils.showToast(AppContext.getAppContext(), responseResult.getMessage() + "");
    }
}
