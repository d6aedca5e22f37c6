/*
 * Hands a loaded LiveStream to RePlayFragment.open, along with the context stored at construction.
 */
package com.vellalia.app.cache;

import android.content.Context;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.fragments.RePlayFragment;

/**
 * Opens the replay that RoomHelper.bindLoader loaded.
 */
class ReplayOpenCallback extends ApiCallback<LiveStream> {

    final Context context;

    ReplayOpenCallback(Context context) {
        this.context = context;
    }

    @Override
    protected void onSuccess(ApiResponse<LiveStream> resp) {
        // Only onSuccess is overridden, so failures fall to ApiCallback's own handling. The third
        // argument of open is passed as null.
        RePlayFragment.open(context, resp.getResult(), null);
    }
}
