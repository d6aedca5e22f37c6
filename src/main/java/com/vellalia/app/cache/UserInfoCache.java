/*
 * A single shared instance, made on the first getInstance call with the app context, writes and
 * reads chat user info in a private preferences file. saveUserInfo stores each user as a JSON
 * string under its id, and getAllUserInfo rebuilds UserInfo objects from those strings.
 */
package com.vellalia.app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.vellalia.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.UserInfo;

/**
 * Keeps the chat users' names and avatars across restarts, in the preferences file
 * "user_info_cache": one entry per user id holding {"name", "portrait"}.
 */
public class UserInfoCache {

    private static UserInfoCache instance;

    private final SharedPreferences prefs;

    private UserInfoCache(Context context) {
        prefs = context.getSharedPreferences("user_info_cache", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot both create an
     * instance.
     */
    public static synchronized UserInfoCache getInstance() {
        if (instance == null) {
            instance = new UserInfoCache(AppContext.getAppContext());
        }
        return instance;
    }

    public void saveUserInfo(UserInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", info.getName());
            // A null portrait is stored as an empty string, so the entry still has the "portrait"
            // key.
            json.put("portrait", info.getPortraitUri() == null ? "" : info.getPortraitUri().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Writes even if building the JSON failed. apply() saves asynchronously, and a later save
        // for the same id replaces the earlier one.
        prefs.edit().putString(info.getUserId(), json.toString()).apply();
    }

    /**
     * Every cached user by id; an entry that cannot be read is left out.
     */
    public Map<String, UserInfo> getAllUserInfo() {
        Map<String, UserInfo> result = new HashMap<String, UserInfo>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                // String.valueOf turns any non-string value in the file into text before parsing,
                // so an entry of another type throws JSONException here.
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                // optString gives "" for a missing key, so a user saved without a portrait gets
                // Uri.parse(""), an empty Uri rather than null.
                result.put(entry.getKey(), new UserInfo(entry.getKey(), json.optString("name"),
                        Uri.parse(json.optString("portrait"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
