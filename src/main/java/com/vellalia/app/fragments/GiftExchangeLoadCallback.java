/*
 * Fills the gift exchange screen from the balance reply. It saves the user's balances, builds
 * fresh adapters for the cash and wsb grids from the gift_to_cny and gift_to_wsb lists, and shows
 * the wsb balance as the owned count. Each successful load replaces the previous adapters.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.adapter.CashExchangeAdapter;
import com.vellalia.app.adapter.WsbExchangeAdapter;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.BalanceGift;
import com.vellalia.app.service.PreferenceService;

/*package*/ class GiftExchangeLoadCallback extends ApiCallback<BalanceGift> {
    final GiftExchangeFragment fragment;

    GiftExchangeLoadCallback(GiftExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<BalanceGift> rawData) {
        BalanceGift gift = rawData.getResult();
        PreferenceService.getInstance().saveBalances(gift.getUser());
        // New adapters are kept in the fragment's fields; WsbExchangeItemClickListener later calls
        // setSelectPosition on wsbAdapter.
        fragment.cashAdapter = new CashExchangeAdapter(fragment
                .getActivity(), gift.getGift_to_cny());
        fragment.cashGrid.setAdapter(fragment.cashAdapter);

        fragment.wsbAdapter = new WsbExchangeAdapter(fragment
                .getActivity(), gift.getGift_to_wsb());
        fragment.wsbGrid.setAdapter(fragment.wsbAdapter);

        // The balance is cast to int before display. WsbExchangeCallback rewrites this same field
        // after each exchange.
        fragment.ownedGiftCount = (int) gift.getUser().getWsb_balance();
        fragment.cynCountText.setText("" + fragment.ownedGiftCount);
    }
}
