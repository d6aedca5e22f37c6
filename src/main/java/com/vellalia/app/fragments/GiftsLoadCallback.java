/*
 * Loads gifts for the replay fragment from the API. On the first load it fills the fragment's gift
 * list and hands it to the gift view, and it gives the sound gifts to the music gift view. A
 * failed request shows the server message as a toast.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.GiftsList;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.ToastUtils;

import java.util.ArrayList;

class GiftsLoadCallback extends ApiCallback<GiftsList> {
    final RePlayFragment fragment;

    GiftsLoadCallback(RePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<GiftsList> response) {
        // Gifts are added only while the list is empty, so a repeated load doesn't append the same
        // gifts twice.
        if (CollectionUtils.isEmpty(fragment.gifts)) {
            if (fragment.gifts == null) {
                fragment.gifts = new ArrayList<>();
            }
            fragment.gifts.addAll(response.getResult().getGifts());
            fragment.giftView.setGifts(fragment.gifts);
            // Sound gifts are not kept on the fragment; their view gets the response list
            // directly.
            fragment.musicGiftView.setGifts(response.getResult().getSound_gifts());
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<GiftsList> response) {
        super.onRequestFail(response);
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // throwing.
        ToastUtils.showToast(AppContext.getAppContext(), "" + response.getMessage());
    }
}
