/*
 * Persists the signed-in user's profile and a set of app and live-streaming settings in the app's
 * default SharedPreferences, and reads them back. loadUser, saveUser and clearUser move a whole
 * User through fixed "user.*" keys, while the smaller getters and setters each touch one key. Most
 * setting keys have AppContext.getKeySuffix() appended when they are built, so a reader and a
 * writer must build the same key from the same prefix and suffix. Structured values are stored as
 * Gson JSON strings and parsed on read. Every write is committed synchronously with commit().
 */
package com.vellalia.app.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vellalia.app.AppContext;
import com.vellalia.app.bean.LivePrepareInfo;
import com.vellalia.app.bean.LiveTag;
import com.vellalia.app.bean.User;

/**
 * Holds no state besides prefs, so separate instances built on the same context read and write the
 * same stored values.
 */
public class PreferenceService {

    /**
     * Name under which getInstance asks AppContext.getSystemService for the shared instance; it is
     * not final, so reassigning it changes which name getInstance looks up.
     */
    public static String SERVICE_KEY = "LEYO_PREFERENCE_SERVICE";

    private SharedPreferences prefs;

    public PreferenceService(Context context) {
        // The default preferences file is used, so these keys share one namespace with anything
        // else written to that file.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferenceService getInstance() {
        // The cast succeeds only if AppContext returns a PreferenceService for this name; any
        // other object makes it throw ClassCastException, and a null return simply yields null.
        return (PreferenceService) AppContext.getInstance().getSystemService(
                PreferenceService.SERVICE_KEY);
    }

    /**
     * Builds a fresh User from the stored keys, each with its own default when absent; for
     * example, a never-saved profile gives room id -1, status "normal", new gender "1" and accept
     * push true.
     */
    public User loadUser() {
        User user = new User();
        user.setUid(prefs.getString("user.uid", ""));
        user.setAccept_push(prefs.getBoolean("user.accept.push", true));
        user.setAvatar(prefs.getString("user.avatar", ""));
        user.setBalance(prefs.getFloat("user.balance", 0));
        user.setDate_create(prefs.getString("user.date.create", ""));
        user.setDate_update(prefs.getString("user.date.update", ""));
        user.setEmail(prefs.getString("user.email", ""));
        user.setExp_value(prefs.getInt("user.exp.value", 0));
        user.setGender(prefs.getBoolean("user.gender", true));
        user.setIntroduction(prefs.getString("user.introduction", ""));
        user.setLevel(prefs.getInt("user.level", 0));
        user.setNew_gender(prefs.getString("user.new.gender", "1"));
        user.setNickname(prefs.getString("user.nickname", ""));
        user.setPhone_number(prefs.getString("user.phone.number", ""));
        user.setQq(prefs.getString("user.qq", ""));
        user.setRecommended(prefs.getBoolean("user.recommended", false));
        user.setStatus(prefs.getString("user.status", "normal"));
        user.setToken(prefs.getString("user.token", ""));
        user.setType(prefs.getString("user.type", ""));
        user.setUsername(prefs.getString("user.username", ""));
        user.setBoard(prefs.getString("user.board", ""));

        user.setLive_status(prefs.getString("user.live.status", ""));
        user.setRoom_id(prefs.getInt("user.room.id", -1));
        user.setFollower_count(prefs.getInt("user.follower.count", 0));
        user.setFollowing_count(prefs.getInt("user.following.count", 0));

        user.setIsLogin(prefs.getBoolean("user.login", false));

        user.setRole(prefs.getString("user.role", ""));

        // Both currency balances go through readFloat, so a value stored as an int is still read
        // instead of throwing.
        user.setWsb_balance(readFloat("user.wsb.balance"));
        user.setCny_balance(readFloat("user.cny.balance"));
        user.setRoom_cover(readString("user.room.cover", ""));

        // The Rong token lives under its own key and is written through setRongToken, not the user
        // fields above.
        user.setRongToken(getRongToken());
        return user;
    }

    /**
     * Writes every profile field under the same keys loadUser reads; each put is committed on its
     * own, so the editor is committed once per field.
     */
    public void saveUser(User user) {
        SharedPreferences.Editor edit = prefs.edit();
        // An empty or null uid leaves the stored uid unchanged, so saving a partial User keeps the
        // existing id; the token below follows the same rule.
        if (!TextUtils.isEmpty(user.getUid()))
            edit.putString("user.uid", user.getUid()).commit();
        edit.putBoolean("user.accept.push", user.isAccept_push()).commit();
        edit.putString("user.avatar", user.getAvatar()).commit();
        edit.putFloat("user.balance", user.getBalance()).commit();
        edit.putString("user.date.create", user.getDate_create()).commit();
        edit.putString("user.date.update", user.getDate_update()).commit();
        edit.putString("user.email", user.getEmail()).commit();
        edit.putInt("user.exp.value", user.getExp_value()).commit();
        edit.putBoolean("user.gender", user.isGender()).commit();
        edit.putString("user.introduction", user.getIntroduction()).commit();
        edit.putInt("user.level", user.getLevel()).commit();
        edit.putString("user.new.gender", user.getNew_gender()).commit();
        edit.putString("user.nickname", user.getNickname()).commit();
        edit.putString("user.phone.number", user.getPhone_number()).commit();
        edit.putString("user.qq", user.getQq()).commit();
        edit.putBoolean("user.recommended", user.isRecommended()).commit();
        edit.putString("user.status", user.getStatus()).commit();
        if (!TextUtils.isEmpty(user.getToken()))
            edit.putString("user.token", user.getToken()).commit();
        edit.putString("user.type", user.getType()).commit();
        edit.putString("user.username", user.getUsername()).commit();
        edit.putString("user.board", user.getBoard()).commit();

        edit.putString("user.live.status", user.getLive_status()).commit();
        edit.putInt("user.room.id", user.getRoom_id()).commit();
        edit.putInt("user.follower.count", user.getFollower_count()).commit();
        edit.putInt("user.following.count", user.getFollowing_count()).commit();

        edit.putBoolean("user.login", user.isLogin()).commit();

        edit.putString("user.role", user.getRole()).commit();

        edit.putFloat("user.wsb.balance", user.getWsb_balance()).commit();
        edit.putFloat("user.cny.balance", user.getCny_balance()).commit();

        // Concatenation always yields a String, so a null cover is stored as the text "null".
        edit.putString("user.room.cover", "" + user.getRoom_cover()).commit();

        // Every save empties the suffixed bound phone number.
        setBindPhoneNumber("");

        // The Rong token is overwritten unconditionally; a User with an empty or null token leaves
        // getRongToken returning "".
        setRongToken(user.getRongToken());
    }

    /**
     * Stores under the exact key given, with no suffix; behaves the same as storeString.
     */
    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /**
     * Overwrites the profile keys instead of removing them, so loadUser afterwards sees these
     * values rather than its own defaults: accept push becomes false rather than true, status ""
     * rather than "normal", room id 0 rather than -1. user.role and user.room.cover are not
     * written here, so loadUser still returns their last values.
     */
    public void clearUser() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("user.uid", "").commit();
        edit.putBoolean("user.accept.push", false).commit();
        edit.putString("user.avatar", "").commit();
        edit.putFloat("user.balance", 0).commit();
        edit.putString("user.date.create", "").commit();
        edit.putString("user.date.update", "").commit();
        edit.putString("user.email", "").commit();
        edit.putInt("user.exp.value", 0).commit();
        edit.putBoolean("user.gender", true).commit();
        edit.putString("user.introduction", "").commit();
        edit.putInt("user.level", 0).commit();
        edit.putString("user.new.gender", "").commit();
        edit.putString("user.nickname", "").commit();
        edit.putString("user.phone.number", "").commit();
        edit.putString("user.qq", "").commit();
        edit.putBoolean("user.recommended", false).commit();
        edit.putString("user.status", "").commit();
        edit.putString("user.token", "").commit();
        edit.putString("user.type", "").commit();
        edit.putString("user.username", "").commit();
        edit.putString("user.board", "").commit();

        edit.putString("user.live.status", "").commit();
        edit.putInt("user.room.id", 0).commit();
        edit.putInt("user.follower.count", 0).commit();
        edit.putInt("user.following.count", 0).commit();

        edit.putBoolean("user.login", false).commit();

        edit.putFloat("user.wsb.balance", 0).commit();
        edit.putFloat("user.cny.balance", 0).commit();
        edit.putFloat("user.balance", 0).commit();

        // Also empties the Rong token and the suffixed bound phone number.
        setRongToken("");
        setBindPhoneNumber("");
    }

    /**
     * Updates only user.balance; the wsb and cny balances keep their stored values.
     */
    public void saveBalance(float balance) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putFloat("user.balance", balance);
        edit.commit();
    }

    public void saveIntroduction(String introduction) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("user.introduction", introduction);
        edit.commit();
    }

    /**
     * Reads an unsuffixed key as given; loadUser uses it for the room cover with "" as the
     * default.
     */
    public String readString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void storeString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /**
     * Returns 1 when nothing has been stored for the current key suffix.
     */
    public int getVideoQuality() {
        String key = "key_store_video_quality_" + AppContext.getKeySuffix();
        return prefs.getInt(key, 1);
    }

    public boolean isVideoFeedback() {
        String key = "key_store_video_feedback_" + AppContext.getKeySuffix();
        return prefs.getBoolean(key, false);
    }

    public void setVideoFeedback(boolean flag) {
        String key = "key_store_video_feedback_" + AppContext.getKeySuffix();
        prefs.edit().putBoolean(key, flag).commit();
    }

    /**
     * saveLong and getLong use the key exactly as given; getLong returns 0 when the key is absent.
     */
    public void saveLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    /**
     * This key and most below have no underscore before the suffix, unlike the video quality and
     * feedback keys, so code building the same key must match that spelling exactly.
     */
    public void setVideoPlayingAlways(boolean playingAlways) {
        String key = "key_store_video_playing_always" + AppContext.getKeySuffix();
        prefs.edit().putBoolean(key, playingAlways).commit();
    }

    public boolean isVideoPlayingAlways() {
        String key = "key_store_video_playing_always" + AppContext.getKeySuffix();
        // Defaults to true, so always-playing is on until a value is stored.
        return prefs.getBoolean(key, true);
    }

    public boolean isMsgPush() {
        String key = "key_store_msg_push" + AppContext.getKeySuffix();
        // Defaults to true, so message push counts as on until a value is stored.
        return prefs.getBoolean(key, true);
    }

    public void setMsgPush(boolean push) {
        String key = "key_store_msg_push" + AppContext.getKeySuffix();
        prefs.edit().putBoolean(key, push).commit();
    }

    /**
     * Unsuffixed key; getVideoRecordingStatus returns 4 until a status has been stored.
     */
    public void setVideoRecordingStatus(int type) {
        prefs.edit().putInt("videoRecordingStatus", type).commit();
    }

    public int getVideoRecordingStatus() {
        return prefs.getInt("videoRecordingStatus", 4);
    }

    public void setPushClientId(String clientId) {
        String key = "key_store_push_client_id" + AppContext.getKeySuffix();
        prefs.edit().putString(key, clientId).commit();
    }

    public String getPushClientId() {
        String key = "key_store_push_client_id" + AppContext.getKeySuffix();
        return prefs.getString(key, "");
    }

    /**
     * Width and height go to unsuffixed keys in two separate commits.
     */
    public void saveScreenSize(int w_screen, int h_screen) {
        prefs.edit().putInt("app_w_screen", w_screen).commit();
        prefs.edit().putInt("app_h_screen", h_screen).commit();
    }

    public String getBindPhoneNumber() {
        String key = "key_store_bind_phone_number" + AppContext.getKeySuffix();
        return prefs.getString(key, "");
    }

    /**
     * saveUser and clearUser both call this with an empty string.
     */
    public void setBindPhoneNumber(String phone) {
        String key = "key_store_bind_phone_number" + AppContext.getKeySuffix();
        prefs.edit().putString(key, phone).commit();
    }

    /**
     * The old value is removed in one commit and the new one written in a second commit.
     */
    public void setShowNewUserGift(boolean value) {
        String key = "key_store_show_new_user_gift" + AppContext.getKeySuffix();
        prefs.edit().remove(key).commit();
        prefs.edit().putBoolean(key, value).commit();
    }

    public boolean isShowNewUserGift() {
        String key = "key_store_show_new_user_gift" + AppContext.getKeySuffix();
        return prefs.getBoolean(key, false);
    }

    /**
     * This suffixed wsb balance is a separate entry from user.wsb.balance, which saveUser and
     * saveBalances write.
     */
    public void setWsbBalance(float balance) {
        String key = "key_store_wsb_balance" + AppContext.getKeySuffix();
        prefs.edit().putFloat(key, balance).commit();
    }

    public float getWsbBalance() {
        String key = "key_store_wsb_balance" + AppContext.getKeySuffix();
        // readFloat also accepts a value that was stored as an int.
        return readFloat(key);
    }

    /**
     * A null user is ignored; otherwise the three balance keys that loadUser reads are updated,
     * each in its own commit.
     */
    public void saveBalances(User user) {
        if (user != null) {
            prefs.edit().putFloat("user.wsb.balance",
                    user.getWsb_balance()).commit();
            prefs.edit().putFloat("user.cny.balance",
                    user.getCny_balance()).commit();
            prefs.edit().putFloat("user.balance",
                    user.getBalance()).commit();
        }
    }

    // Values may have been stored as int; fall back to reading them that way.
    private float readFloat(String key) {
        float result;
        try {
            // getFloat throws ClassCastException when the stored value has another type, such as
            // an int.
            result = prefs.getFloat(key, 0);
        } catch (ClassCastException e) {
            e.printStackTrace();
            // The int is widened to float, so a stored 120 comes back as 120.0; if the key holds
            // some other type, getInt throws as well and the exception leaves this method.
            result = prefs.getInt(key, 0);
        }
        return result;
    }

    public void setRongToken(String rongToken) {
        // Unsuffixed key, so the token does not depend on the key suffix; a null token removes the
        // entry, and getRongToken then returns "".
        prefs.edit().putString("user.rong.token", rongToken).commit();
    }

    public String getRongToken() {
        return prefs.getString("user.rong.token", "");
    }

    // Maps the stored rate onto one of three fixed bitrates.
    public int getVideoRate() {
        String key = "key_store_video_rate" + AppContext.getKeySuffix();
        int defRate = 800000;
        int videoRate = prefs.getInt(key, defRate);
        // For example, a stored 600000 returns 512000, a stored 2000000 returns 1500000, and
        // anything from 800000 to 1024000 inclusive, such as 1000000, returns 800000, as does a
        // missing key.
        if(videoRate < 800000)
            return 512000;
        if(videoRate > 1024000)
            return 1500000;
        return defRate;
    }

    /**
     * Stores the raw rate; the mapping to one of the three bitrates happens only on read.
     */
    public void setVideoRate(int rate) {
        String key = "key_store_video_rate" + AppContext.getKeySuffix();
        prefs.edit().putInt(key, rate).commit();
    }

    public int getVideoChannel() {
        // The key is spelled "chanel" and defaults to 2; any writer must use the same spelling for
        // its value to be read here.
        String key = "key_store_video_chanel" + AppContext.getKeySuffix();
        return prefs.getInt(key, 2);
    }

    public void setFloatWindowPermission(boolean add) {
        String key = "key_store_float_window_permission" + AppContext.getKeySuffix();
        prefs.edit().putBoolean(key, add).commit();
    }

    public boolean isFloatWindowPermission() {
        String key = "key_store_float_window_permission" + AppContext.getKeySuffix();
        return prefs.getBoolean(key, false);
    }

    public void setFloatBoardTextSize(int textSize) {
        String key = "key_store_float_board_text_size" + AppContext.getKeySuffix();
        prefs.edit().putInt(key, textSize).commit();
    }

    public int getFloatBoardTextSize() {
        String key = "key_store_float_board_text_size" + AppContext.getKeySuffix();
        // Returns 4 when no size has been stored.
        return prefs.getInt(key, 4);
    }

    public void setFloatBoard(String board) {
        String key = "key_store_float_board" + AppContext.getKeySuffix();
        prefs.edit().putString(key, board).commit();
    }

    public String getFloatBoard() {
        String key = "key_store_float_board" + AppContext.getKeySuffix();
        return prefs.getString(key, "");
    }

    public void setFloatBoardViewAutoShow(boolean isAutoShow) {
        String key = "key_store_float_board_view_auto_show" + AppContext.getKeySuffix();
        prefs.edit().putBoolean(key, isAutoShow).commit();
    }

    public boolean isFloatBoardViewAutoShow() {
        String key = "key_store_float_board_view_auto_show" + AppContext.getKeySuffix();
        return prefs.getBoolean(key, false);
    }

    public void setFloatBoardTextColor(String textColor) {
        String key = "key_store_float_board_text_color" + AppContext.getKeySuffix();
        prefs.edit().putString(key, textColor).commit();
    }

    public String getFloatBoardTextColor() {
        String key = "key_store_float_board_text_color" + AppContext.getKeySuffix();
        // Returns white, "#ffffff", when no colour has been stored.
        return prefs.getString(key, "#ffffff");
    }

    /**
     * Serialises the whole info object to JSON with a new Gson; the old entry is removed and
     * committed before the new string is written.
     */
    public void saveLivePrepareInfo(LivePrepareInfo info) {
        String key = "key_store_live_info" + AppContext.getKeySuffix();
        String infoStr = new Gson().toJson(info);
        prefs.edit().remove(key).commit();
        prefs.edit().putString(key, infoStr).commit();
    }

    /**
     * Returns null when nothing is stored or when the text is not valid JSON for LivePrepareInfo;
     * the parse error is only printed.
     */
    public LivePrepareInfo getLivePrepareInfo() {
        String key = "key_store_live_info" + AppContext.getKeySuffix();
        String infoStr = prefs.getString(key, "");
        if(!TextUtils.isEmpty(infoStr)) {
            try {
                return new Gson().fromJson(infoStr, LivePrepareInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void saveLiveStartTime(long start_time) {
        String key = "key_store_live_start_time" + AppContext.getKeySuffix();
        // The old entry is removed first, then saveLong stores the new time under the suffixed
        // key.
        removeKey(key);
        saveLong(key, start_time);
    }

    public long getLiveStartTime() {
        String key = "key_store_live_start_time"+AppContext.getKeySuffix();
        // 0 means no start time has been stored.
        return prefs.getLong(key, 0);
    }

    private void removeKey(String key) {
        // Commits at once, so the key is gone before the caller's next write.
        prefs.edit().remove(key).commit();
    }

    public String getLastLiveTitle() {
        String key = "key_store_last_live_title" + AppContext.getKeySuffix();
        return prefs.getString(key, "");
    }

    public void setLastLiveTitle(String title) {
        String key = "key_store_last_live_title" + AppContext.getKeySuffix();
        prefs.edit().remove(key).commit();
        // Concatenation turns a null title into the text "null".
        prefs.edit().putString(key, ""+title).commit();
    }

    public void saveLastLiveGame(LiveTag game) {
        String key = "key_store_last_live_game" + AppContext.getKeySuffix();
        prefs.edit().remove(key).commit();
        // toJson already returns a String; a null game is written as the JSON text "null", which
        // reads back as null.
        prefs.edit().putString(key, new Gson().toJson(game).toString()).commit();
    }

    public LiveTag getLastLiveGame() {
        String key = "key_store_last_live_game" + AppContext.getKeySuffix();
        String game = prefs.getString(key, "");
        // An empty entry gives null; unlike getLivePrepareInfo, a JsonSyntaxException from
        // malformed text is not caught and reaches the caller.
        return TextUtils.isEmpty(game) ? null : new Gson().fromJson(game, LiveTag.class);
    }

    public void setRoomCover(String cover) {
        // Writes the same unsuffixed key that saveUser writes and loadUser reads, so the next
        // loadUser returns this cover.
        prefs.edit().putString("user.room.cover", cover).commit();
    }

    public boolean isFirstEnterLiving() {
        String key = "key_store_first_enter_living" + AppContext.getKeySuffix();
        // Defaults to true until setFirstEnterLiving stores a value.
        return prefs.getBoolean(key, true);
    }

    public void setFirstEnterLiving(boolean isTouchSkipButton) {
        String key = "key_store_first_enter_living" + AppContext.getKeySuffix();
        // The flag is stored exactly as passed.
        prefs.edit().putBoolean(key, isTouchSkipButton).commit();
    }

    public boolean isUseCover() {
        String key = "key_store_use_cover" + AppContext.getKeySuffix();
        return prefs.getBoolean(key, false);
    }

    public void setUseCover(boolean isUseCover) {
        String key = "key_store_use_cover" + AppContext.getKeySuffix();
        prefs.edit().putBoolean(key, isUseCover).commit();
    }

    public void setTlsSig(String tlsSig) {
        // Stored as plain text under a suffixed key; getTlsSig returns "" when unset.
        String key = "key_store_tls_sig" + AppContext.getKeySuffix();
        prefs.edit().putString(key, tlsSig).commit();
    }

    public String getTlsSig() {
        String key = "key_store_tls_sig" + AppContext.getKeySuffix();
        return prefs.getString(key, "");
    }
}
