/*
 * A UserListRequest for one page of users that only swaps in the "room/user/block/list" endpoint;
 * context, loader manager, page and callback pass unchanged to the parent constructor.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.UserListRequest;

class BlockListRequest extends UserListRequest {

    final ChatForbidSetFragment fragment;

    BlockListRequest(ChatForbidSetFragment fragment, Context context, LoaderManager lm, int page, ApiCallback callback) {
        super(context, lm, page, callback);
        this.fragment = fragment;
    }

    @Override
    protected String getUrl() {
        return "room/user/block/list";
    }
}
