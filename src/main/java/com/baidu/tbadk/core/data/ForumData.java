/*
 * Carries a forum's identity, its counts and the current user's standing in it (is_like, is_sign,
 * user_level, sign_count), with its top notice, title prefixes and banner as nested objects. The
 * member count and the standing fields have setters, so they can be changed locally. The identity
 * fields, thread count and nested objects have only getters.
 */
package com.baidu.tbadk.core.data;

import java.io.Serializable;

/**
 * A forum as the thread list shows it.
 */
public class ForumData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The banner of a forum; last_ids is sent back with the next request.
     */
    public static class BannerListData implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Only read here; nothing in this class sets it.
         */
        private String last_ids;

        public String getLastIds() {
            return last_ids;
        }
    }

    private String id;
    private String name;
    private String avatar;
    private String slogan;
    private int member_num;
    private int thread_num;
    private int post_num;
    private int is_like;
    private int is_sign;
    private int user_level;
    private int sign_count;
    /**
     * These nested objects stay null unless filled in, and the getters below return them as they
     * are, so callers must check for null.
     */
    private TopNoticeData top_notice;
    private PrefixData prefix;
    private BannerListData banner;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }


    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public int getThread_num() {
        return thread_num;
    }


    /**
     * is_like and is_sign are kept as raw ints, and callers compare the values themselves.
     */
    public int getIsLike() {
        return is_like;
    }

    public void setIsLike(int isLike) {
        this.is_like = isLike;
    }

    public int getIsSign() {
        return is_sign;
    }

    public void setIsSign(int isSign) {
        this.is_sign = isSign;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }


    public void setSign_count(int sign_count) {
        this.sign_count = sign_count;
    }

    public TopNoticeData getTop_notice_data() {
        return top_notice;
    }

    public PrefixData getPrefixData() {
        return prefix;
    }

    public BannerListData getBannerListData() {
        return banner;
    }
}
