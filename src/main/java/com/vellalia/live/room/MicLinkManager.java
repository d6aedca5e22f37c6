package com.vellalia.live.room;

/**
 * The video side of a mic link.
 */
public class MicLinkManager {

    private final RoomManager manager;

    MicLinkManager(RoomManager manager) {
        this.manager = manager;
    }

    /**
     * The guest uid leaves the mic of anchorUid's room: its window closes, the anchor's video
     * stays the main one, and on the guest's own device the camera preview is hidden.
     */
    public void stopMicLink(String anchorUid, String uid) {
        VideoHelper helper = manager.getVideoHelper();
        helper.onVideoClose(anchorUid, uid);
        if (uid != null && uid.equals(manager.selfId)) {
            helper.show(false, uid, true);
        }
    }
}
