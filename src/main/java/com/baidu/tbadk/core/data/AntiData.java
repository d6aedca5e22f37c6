/*
 * Holds what the server says the current user may do in a forum, plus the blocked forum and user,
 * which only setters fill in. The int flags need_vcode, need_active and ifvoice are read as
 * booleans, where any nonzero value counts as true. block_stat and ifpost are handed out as raw
 * ints.
 */
package com.baidu.tbadk.core.data;

import java.io.Serializable;

/**
 * What the current user may do in a forum. block_stat: 0 free, 1 user blocked, 2 forum blocked,
 * 3 posting blocked, 4 replying blocked. need_vcode / need_active ask for a verification code or
 * account activation. ifpost 0 forbids posting, with forbid_info telling why.
 */
public class AntiData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int block_stat;
    private int need_vcode;
    private int need_active;
    /**
     * Starts at 1, so a newly constructed object permits posting until a 0 comes in or setIfpost
     * changes it.
     */
    private int ifpost = 1;
    private String forbid_info;
    private int ifvoice;
    private String voice_message;
    private String tbs;

    /**
     * These four have no counterpart in the flag fields above; they stay null until their setters
     * are called.
     */
    private String block_forum_name;
    private String block_forum_id;
    private String user_name;
    private String user_id;

    public int getBlock_stat() {
        return block_stat;
    }

    public boolean isNeedVcode() {
        return need_vcode != 0;
    }

    public boolean isNeedActive() {
        return need_active != 0;
    }

    public int getIfpost() {
        return ifpost;
    }

    public void setIfpost(int ifpost) {
        this.ifpost = ifpost;
    }

    public String getForbid_info() {
        return forbid_info;
    }

    public boolean isIfvoice() {
        return ifvoice != 0;
    }

    public String getVoice_message() {
        return voice_message;
    }

    public String getTbs() {
        return tbs;
    }

    public String getBlock_forum_name() {
        return block_forum_name;
    }

    public void setBlock_forum_name(String block_forum_name) {
        this.block_forum_name = block_forum_name;
    }


    public void setBlock_forum_id(String block_forum_id) {
        this.block_forum_id = block_forum_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
