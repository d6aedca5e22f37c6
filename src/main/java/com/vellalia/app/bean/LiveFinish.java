package com.vellalia.app.bean;

/**
 * A live has ended in this room.
 */
public class LiveFinish extends Base {
    private String room;

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }
}
