// Stand-in for the Tencent AV SDK's AVContext: one member's audio/video device, entering rooms that every context in this process shares.
package com.tencent.av.sdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AVContext {
    /** The SDK's AV_ERR_INVALID_ARGUMENT. */
    static final int ERR_INVALID_ARGUMENT = 1004;

    private static final Map<Integer, AVRoomMulti> rooms = new HashMap<>();

    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl(this);
    private String identifier;
    private AVRoomMulti room;

    /** There is no sign-in server here: any non-empty identifier starts, whatever the sig. Returns 0 on success. */
    public int start(String identifier, String sig) {
        if (TextUtils.isEmpty(identifier)) {
            return ERR_INVALID_ARGUMENT;
        }
        this.identifier = identifier;
        return 0;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    public AVVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }

    /** The room entered last, or null outside any room. */
    public AVRoom getRoom() {
        return room;
    }

    /** Every member, this one included, hears of the entry through its listener. */
    public void enterRoom(int roomId, String identifier, AVRoomMulti.EventListener listener) {
        exitRoom();
        this.identifier = identifier;
        synchronized (rooms) {
            room = rooms.get(roomId);
            if (room == null) {
                room = new AVRoomMulti();
                rooms.put(roomId, room);
            }
        }
        room.enter(identifier, listener);
    }

    public void exitRoom() {
        if (room != null) {
            room.exit(identifier);
            room = null;
        }
    }

    /** Leaves any room; the context starts again only through start. */
    public void stop() {
        exitRoom();
        identifier = null;
    }

    String getIdentifier() {
        return identifier;
    }
}
