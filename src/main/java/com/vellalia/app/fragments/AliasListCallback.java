/*
 * Handles the alias list returned for the profile screen: for each alias whose type is "password",
 * it stores the alias's open id as the bound phone number in preferences and shows it on the
 * fragment's bind-phone row.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.AliasInfo;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.util.CollectionUtils;

import java.util.List;

class AliasListCallback extends ApiCallback<List<AliasInfo>>{

    final ProfileFragment fragment;

    AliasListCallback(ProfileFragment fragment){
        this.fragment = fragment;
    }

    protected void onSuccess(ApiResponse<List<AliasInfo>> response) {
        // An empty list changes nothing; with several matching aliases the last one wins, because
        // each overwrites the preference.
        if (!CollectionUtils.isEmpty(response.getResult())) {
            for (AliasInfo alias : response.getResult()) {
                if ("password".equals(alias.getType())) {
                    PreferenceService.getInstance().setBindPhoneNumber(
                            alias.getOpen_id());
                    // The row reads the number back from preferences rather than from the alias,
                    // so it shows whatever was just stored.
                    fragment.bindPhoneItem
                            .setContent(PreferenceService.getInstance()
                                    .getBindPhoneNumber());
                }
            }
        }
    }
}
