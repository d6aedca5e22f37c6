/*
 * Fills the activity's gift list from the server reply and hands the regular gifts to the gift
 * view and the sound gifts to the music gift view. Failures show the server's message as a toast.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Gift;
import com.vellalia.app.bean.GiftsList;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.ToastUtils;

import java.util.ArrayList;

class GiftsListCallback extends ApiCallback<GiftsList> {

    GiftsListCallback(AVActivity avActivity) {
        this.activity = avActivity;
    }

    final AVActivity activity;

    @Override
    protected void onSuccess(ApiResponse<GiftsList> apiResponse) {
        // Only an empty or null list is filled, so a repeated reply doesn't add every gift a
        // second time; a list that already has items leaves both views untouched.
        if (CollectionUtils.isEmpty(activity.gifts)) {
            if (activity.gifts == null) {
                activity.gifts = new ArrayList<Gift>();
            }
            activity.gifts.addAll(apiResponse.getResult().getGifts());
            activity.giftView.setGifts(activity.gifts);
            activity.musicGiftView.setGifts(apiResponse.getResult().getSound_gifts());
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<GiftsList> apiResponse) {
        super.onRequestFail(apiResponse);
        ToastUtils.showToast(AppContext.getAppContext(), apiResponse.getMessage() + "");
    }
}
