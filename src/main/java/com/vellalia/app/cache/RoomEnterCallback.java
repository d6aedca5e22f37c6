/*
 * Takes the loaded ProfileInfo and passes its room id on to the owning RoomHelper's enterRoom.
 */
package com.vellalia.app.cache;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.ProfileInfo;

/**
 * Enters the room of the user whose profile RoomHelper loaded.
 */
class RoomEnterCallback extends ApiCallback<ProfileInfo> {

    final RoomHelper owner;

    RoomEnterCallback(RoomHelper owner) {
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse<ProfileInfo> resp) {
        // enterRoom takes text, so the int id is turned into a string; for example, room_id 42
        // becomes "42".
        owner.enterRoom("" + resp.getResult().getRoom_id());
    }
}
