package com.vellalia.app.fragments;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.CnyExchangeRequest;
import com.vellalia.app.bean.User;

/**
 * Gifts to coins: the same POST as the cash exchange (option id under "count", the updated user
 * back) on the coin path.
 */
class WsbExchangeRequest extends CnyExchangeRequest {

    WsbExchangeRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<User> callback) {
        super(context, loaderManager, id, callback);
    }

    @Override
    protected String getUrl() {
        return "balance/wsb";
    }
}
