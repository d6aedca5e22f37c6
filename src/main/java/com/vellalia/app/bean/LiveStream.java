/*
 * Holds one live or replay record. Gson fills the fields by their own names, except micLink, which
 * it reads from the key "miclink". Only the user can be replaced after the object is filled; every
 * other field is read through its getter alone.
 */
package com.vellalia.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A live (or the replay of one) in an anchor's room. status "connected" means it is on air; type
 * "hudong" is an interactive live.
 */
public class LiveStream extends Entity {
    private int id;
    private String uid;
    private int room_id;
    private User user;
    private String title;
    private String type;
    private String status;
    private String snapshot;
    private String rtmp_play_url;
    private String video_url;
    private String chat_server;
    private String phone_model;
    private int live_user_count;
    private int play_count;
    private int reply_count;
    private int time;
    /**
     * An int rather than a boolean, unlike privacy and show_board below.
     */
    private int is_manage;
    private boolean privacy;
    private boolean show_board;
    /**
     * Gson maps the JSON key "miclink" onto this camel-case field. Renaming the field keeps the
     * mapping, but changing the annotation's string breaks it.
     */
    @SerializedName("miclink")
    private MicLink micLink;
    private String date_create;

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public int getRoom_id() {
        return room_id;
    }

    public User getUser() {
        return user;
    }

    /**
     * The only setter of this class, so user is the one field callers can swap after the object is
     * filled, for example to attach a fuller User to a stream.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public String getRtmp_play_url() {
        return rtmp_play_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getChat_server() {
        return chat_server;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public int getLive_user_count() {
        return live_user_count;
    }

    public int getPlay_count() {
        return play_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getTime() {
        return time;
    }

    public int getIs_manage() {
        return is_manage;
    }

    public boolean isPrivacy() {
        return privacy;
    }

    public boolean isShow_board() {
        return show_board;
    }

    public MicLink getMicLink() {
        return micLink;
    }

    public String getDate_create() {
        return date_create;
    }
}
