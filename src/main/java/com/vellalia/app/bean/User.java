/*
 * Holds an account's profile, login data, balances, counters and live-room fields, as filled from
 * server data. Gson fills the fields by their own names, except rongToken and isLogin, which come
 * from the keys "rong_token" and "is_login". Most fields have both a getter and a setter, so app
 * code can update a kept user in place. exp_rank, rank_value, reward_count, recent_reply_count,
 * live_time and is_new can only be read.
 */
package com.vellalia.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An account as the server describes it. A login reply marks the session with is_login and
 * carries its token; the logged-in user is also kept in the preferences (PreferenceService).
 */
public class User extends Entity {
    private String uid;
    private String username;
    private String nickname;
    private String avatar;
    /**
     * A boolean, separate from the text field new_gender. Neither one is derived from the other in
     * this class.
     */
    private boolean gender;
    private String new_gender;
    private String introduction;
    private String email;
    private String phone_number;
    private String qq;
    private String type;
    private String status;
    private String role;
    private String token;
    /**
     * Gson reads the key "rong_token" into this camel-case field, and its getter and setter use
     * the camel-case name.
     */
    @SerializedName("rong_token")
    private String rongToken;
    /**
     * Gson reads "is_login" here. The setter is named setIsLogin while the getter is isLogin, so
     * JavaBeans introspection sees them as two different properties ("isLogin" and "login") rather
     * than one pair.
     */
    @SerializedName("is_login")
    private boolean isLogin;
    /**
     * Read through is_new(), the one getter that keeps the raw field name; it has no setter.
     */
    private boolean is_new;
    private boolean accept_push;
    private boolean recommended;
    /**
     * Read through getIs_follow, a get-prefixed getter, unlike the is-prefixed getters of the
     * other flags.
     */
    private boolean is_follow;
    private int level;
    private int exp_value;
    private int exp_rank;
    private int rank_value;
    /**
     * The three balances are floats, so amounts are binary fractions. For example, 0.1 is stored
     * as about 0.100000001, which matters when summing or comparing them.
     */
    private float balance;
    private float wsb_balance;
    private float cny_balance;
    private int reward_count;
    private int follower_count;
    private int following_count;
    private int recent_reply_count;
    /**
     * The int id of the user's room. Elsewhere such ids are turned into text with "" + id before
     * use.
     */
    private int room_id;
    private String room_cover;
    private String board;
    private String live_status;
    /**
     * No setter, so the live time can only be read.
     */
    private int live_time;
    /**
     * Both dates are kept as the server's text; nothing in this class parses them.
     */
    private String date_create;
    private String date_update;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getNew_gender() {
        return new_gender;
    }

    public void setNew_gender(String new_gender) {
        this.new_gender = new_gender;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean is_new() {
        return is_new;
    }

    public boolean isAccept_push() {
        return accept_push;
    }

    public void setAccept_push(boolean accept_push) {
        this.accept_push = accept_push;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public boolean getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getExp_value() {
        return exp_value;
    }

    public void setExp_value(int exp_value) {
        this.exp_value = exp_value;
    }

    public int getExp_rank() {
        return exp_rank;
    }

    public int getRank_value() {
        return rank_value;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getWsb_balance() {
        return wsb_balance;
    }

    public void setWsb_balance(float wsb_balance) {
        this.wsb_balance = wsb_balance;
    }

    public float getCny_balance() {
        return cny_balance;
    }

    public void setCny_balance(float cny_balance) {
        this.cny_balance = cny_balance;
    }

    public int getReward_count() {
        return reward_count;
    }

    public int getFollower_count() {
        return follower_count;
    }

    public void setFollower_count(int follower_count) {
        this.follower_count = follower_count;
    }

    public int getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    public int getRecent_reply_count() {
        return recent_reply_count;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getRoom_cover() {
        return room_cover;
    }

    public void setRoom_cover(String room_cover) {
        this.room_cover = room_cover;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public int getLive_time() {
        return live_time;
    }

    public String getDate_create() {
        return date_create;
    }

    public void setDate_create(String date_create) {
        this.date_create = date_create;
    }

    public String getDate_update() {
        return date_update;
    }

    public void setDate_update(String date_update) {
        this.date_update = date_update;
    }
}
