/*
 * Handles the response to RoomHelper's install request. roomId carries the push registration id,
 * and it is saved as the push client id only when the request succeeds.
 */
package com.vellalia.app.cache;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;

class UserLoadCallback extends ApiCallback<User> {

    final RoomHelper owner;
    final String roomId;

    UserLoadCallback(RoomHelper owner, String roomId) {
        this.owner = owner;
        this.roomId = roomId;
    }

    @Override
    protected void onSuccess(ApiResponse<User> resp) {
        PreferenceService.getInstance().setPushClientId(roomId);
    }

    @Override
    protected void onRequestFail(ApiResponse<User> resp) {
        // Failures are left entirely to the base ApiCallback.
        super.onRequestFail(resp);
    }
}
