/*
 * Loads the room's managers through UserListRequest's loader handling, pointing it at the relative
 * endpoint "room/manage/list" and keeping a reference to the requesting fragment.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.UserListRequest;

class RoomManagerListRequest extends UserListRequest {
    private final RoomManagerSetFragment fragment;
    RoomManagerListRequest(RoomManagerSetFragment fragment, Context ctx, LoaderManager lm, int id, ApiCallback callback) {
        super(ctx, lm, id, callback);
        this.fragment = fragment;
    }

    @Override
    protected String getUrl() {
        return "room/manage/list";
    }
}
