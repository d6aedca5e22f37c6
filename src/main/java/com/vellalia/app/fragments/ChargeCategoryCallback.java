/*
 * Fills ChargeFragment's coin package list from the reply, replacing any earlier rows. It then
 * preselects the first package and refreshes the shown price. On failure it toasts the reply's
 * message.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.ChargeCategorys;
import com.vellalia.util.ToastUtils;

class ChargeCategoryCallback extends ApiCallback<ChargeCategorys> {
    private final ChargeFragment fragment;

    ChargeCategoryCallback(ChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<ChargeCategorys> response) {
        this.fragment.adapter.clearItem();
        this.fragment.adapter.addAllItem(response.getResult().getCategorys());
        // The first package is selected both in the fragment and in the adapter before updatePrice
        // runs.
        this.fragment.selectedCategory = response.getResult().getCategorys().get(0);
        this.fragment.adapter.setSelectedPos(0);
        this.fragment.updatePrice();
    }

    @Override
    protected void onRequestFail(ApiResponse<ChargeCategorys> response) {
        super.onRequestFail(response);
        // The empty-string prefix makes the message a String argument for the toast.
        ToastUtils.showToast(AppContext.getAppContext(), "" + response.getMessage());
    }
}
