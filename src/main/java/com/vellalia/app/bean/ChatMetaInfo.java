package com.vellalia.app.bean;

/**
 * One room chat message. type is "chat" (or empty), "reward" or "redenvelop"; for a reward pic
 * and local_id name the gift and sound tells whether it plays sound_local_id.
 */
public class ChatMetaInfo extends Base {
    private String room;
    private String uid;
    private String username;
    private String role;
    private String content;
    private String type;
    private String pic;
    private String local_id;
    private boolean sound;
    private String sound_local_id;
    private int scroll_type;
    private int redenvelop_id;

    public String getRoom() {
        return room;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getPic() {
        return pic;
    }

    public String getLocal_id() {
        return local_id;
    }

    public boolean isSound() {
        return sound;
    }

    public String getSound_local_id() {
        return sound_local_id;
    }

    public int getScroll_type() {
        return scroll_type;
    }

    public int getRedenvelop_id() {
        return redenvelop_id;
    }
}
