package com.vellalia.app.bean;

/**
 * A new live of the current user: where to publish, where it is watched and its chat server.
 */
public class LivePrepareInfo extends Entity {
    private String uid;
    private int room_id;
    private String publish_url;
    private String view_url;
    private String chat_server;
    private String snapshot;

    public String getUid() {
        return uid;
    }

    public int getRoom_id() {
        return room_id;
    }

    public String getPublish_url() {
        return publish_url;
    }

    public String getView_url() {
        return view_url;
    }

    public String getChat_server() {
        return chat_server;
    }

    public String getSnapshot() {
        return snapshot;
    }
}
