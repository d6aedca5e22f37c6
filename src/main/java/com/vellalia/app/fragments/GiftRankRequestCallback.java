/*
 * Fills the gift-rank fragment from the reward list response. It stores the last-7-days and
 * all-time top users, reveals each list's more link when that list has over three entries, and
 * then asks the fragment to refresh both lists.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.RewardList;

class GiftRankRequestCallback extends ApiCallback<RewardList>{

    final NewLiveViewingGiftRankFragment fragment;

    GiftRankRequestCallback(NewLiveViewingGiftRankFragment fragment){
        this.fragment = fragment;
    }

    protected void onSuccess(ApiResponse<RewardList> response) {
        if (null != response && null != response.getResult()) {
            fragment.weekUsers = response.getResult()
                    .getReward_7days_top_users();
            fragment.totalUsers = response.getResult().getReward_all_top_users();
            // Exactly three users keeps the link hidden, while four shows it. The link is never
            // hidden here, so it stays visible from an earlier response.
            if (fragment.weekUsers != null && fragment.weekUsers.size() > 3) {
                fragment.weekMoreLayout.setVisibility(View.VISIBLE);
            }
            if (fragment.totalUsers != null && fragment.totalUsers.size() > 3) {
                fragment.totalMoreLayout.setVisibility(View.VISIBLE);
            }

            fragment.toggleWeekList();
            fragment.toggleTotalList();
        }
    }
}
