package com.vellalia.live.room;

import android.os.Bundle;

import com.vellalia.util.Logger;
import com.tencent.av.sdk.AVRoomMulti;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of members whose camera video this device receives. Every change sends the whole
 * list to the room again; each member newly granted is announced as ACTION_VIDEO_SHOW. The room's
 * events may arrive on another thread, hence the locking.
 */
public class ViewRequester {

    /**
     * The "videoSrcType" of a camera video in the video broadcasts.
     */
    static final int VIDEO_SRC_TYPE_CAMERA = 1;

    private final RoomManager manager;
    private final List<String> requested = new ArrayList<>();

    ViewRequester(RoomManager manager) {
        this.manager = manager;
    }

    public synchronized void requestView(String identifier) {
        if (identifier == null || requested.contains(identifier)) {
            return;
        }
        requested.add(identifier);
        send(identifier);
    }

    /**
     * Returns whether identifier's video had been requested.
     */
    synchronized boolean remove(String identifier) {
        if (!requested.remove(identifier)) {
            return false;
        }
        send(null);
        return true;
    }

    synchronized void retainMembers(AVRoomMulti room) {
        List<String> gone = new ArrayList<>();
        for (String id : requested) {
            if (room.getEndpointById(id) == null) {
                gone.add(id);
            }
        }
        for (String id : gone) {
            remove(id);
            manager.videoClosed(id);
        }
    }

    synchronized void clear() {
        requested.clear();
    }

    private void send(String added) {
        AVRoomMulti room = manager.getRoom();
        if (room == null) {
            return;
        }
        int result = room.requestViewList(requested.toArray(new String[requested.size()]));
        Logger.logError(RoomManager.TAG, "request views " + requested + ": " + result);
        if (result != 0 && added != null) {
            // A refused member can be requested again.
            requested.remove(added);
        } else if (added != null) {
            Bundle extras = new Bundle();
            extras.putString("identifier", added);
            extras.putInt("videoSrcType", VIDEO_SRC_TYPE_CAMERA);
            manager.broadcast("com.tencent.avsdk.ACTION_VIDEO_SHOW", extras);
        }
    }
}
