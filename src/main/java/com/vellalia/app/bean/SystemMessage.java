/*
 * Defines a custom instant-messaging payload made of nine string fields plus the user info
 * inherited from MessageContent. It converts to and from two forms. The byte-array constructor and
 * encode() read and write UTF-8 JSON under the same key names. writeToParcel and the Parcel
 * constructor copy the fields through a Parcel for Android IPC. The two parcel methods must handle
 * the fields in exactly the same order.
 */
package com.vellalia.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellalia.util.Logger;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value identifies this message type to the messaging library, so every client that sends
 * or receives it must use the same string.
 */
@MessageTag(value = "leyo:system" ,flag = 3)
public class SystemMessage extends MessageContent {
    /**
     * All nine string fields stay null until a setter, the JSON constructor or the Parcel
     * constructor assigns them.
     */
    private String content;
    private String avatar;
    private String notify_type;
    private String date_create;
    private String username;
    private String url;
    private String system_uid;
    private String system_avatar;
    private String system_username;

    /**
     * Leaves every field null; callers fill it through the setters before calling encode().
     */
    public SystemMessage() {
    }

    /**
     * Decodes the JSON written by encode(). Any key that is absent leaves its field null.
     */
    public SystemMessage(byte[] data) {
        String jsonStr = null;

        try {
            // UTF-8 is always supported on Java platforms, so the empty catch is not reached in
            // practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            // Malformed JSON throws here, before any field is assigned, and the catch below leaves
            // the whole message empty.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content"))
                this.content = jsonObj.optString("content");
            if (jsonObj.has("avatar"))
                this.avatar = jsonObj.optString("avatar");
            if (jsonObj.has("notify_type"))
                this.notify_type = jsonObj.optString("notify_type");
            if (jsonObj.has("date_create"))
                this.date_create = jsonObj.optString("date_create");
            if (jsonObj.has("username"))
                this.username = jsonObj.optString("username");
            if (jsonObj.has("url"))
                this.url = jsonObj.optString("url");
            // getJSONObject throws if "user" is not a JSON object. That aborts the rest of the
            // parse, so the three system_* fields after it stay null.
            if (jsonObj.has("user"))
                this.setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("system_uid"))
                this.system_uid = jsonObj.optString("system_uid");
            if (jsonObj.has("system_avatar"))
                this.system_avatar = jsonObj.optString("system_avatar");
            if (jsonObj.has("system_username"))
                this.system_username = jsonObj.optString("system_username");

        } catch (JSONException e) {

        }
    }

    public String getSystem_uid() {
        return system_uid;
    }

    public void setSystem_uid(String system_uid) {
        this.system_uid = system_uid;
    }

    public String getSystem_username() {
        return system_username;
    }

    public void setSystem_username(String system_username) {
        this.system_username = system_username;
    }

    public String getSystem_avatar() {
        return system_avatar;
    }

    public void setSystem_avatar(String system_avatar) {
        this.system_avatar = system_avatar;
    }

    public String getDate_create() {
        return date_create;
    }

    public void setDate_create(String date_create) {
        this.date_create = date_create;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNotify_type() {
        return notify_type;
    }

    public void setNotify_type(String notify_type) {
        this.notify_type = notify_type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Writes each field under the key the byte-array constructor reads. Because org.json's put
     * removes a key whose value is null, null fields are left out and decode back to null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", this.content);
            jsonObject.put("avatar", this.avatar);
            jsonObject.put("notify_type", this.notify_type);
            jsonObject.put("date_create", this.date_create);
            jsonObject.put("username", this.username);
            jsonObject.put("url", this.url);
            // "user" is written only when the inherited user info yields a JSON object.
            if (this.getJSONUserInfo() != null)
                jsonObject.put("user", this.getJSONUserInfo());
            jsonObject.put("system_uid", this.system_uid);
            jsonObject.put("system_avatar", this.system_avatar);
            jsonObject.put("system_username", this.system_username);

        } catch (JSONException e) {
            Logger.logError("JSONException", e.getMessage());
        }

        try {
            // Null is returned only if UTF-8 encoding were unavailable.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order of the Parcel constructor. The user info sits between
     * url and system_uid, so any new field must be added at the same place in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, avatar);
        ParcelUtils.writeToParcel(dest, notify_type);
        ParcelUtils.writeToParcel(dest, date_create);
        ParcelUtils.writeToParcel(dest, username);
        ParcelUtils.writeToParcel(dest, url);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, system_uid);
        ParcelUtils.writeToParcel(dest, system_avatar);
        ParcelUtils.writeToParcel(dest, system_username);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances; each one is built by the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<SystemMessage> CREATOR = new Parcelable.Creator<SystemMessage>() {

        @Override
        public SystemMessage createFromParcel(Parcel source) {
            return new SystemMessage(source);
        }

        @Override
        public SystemMessage[] newArray(int size) {
            return new SystemMessage[size];
        }
    };

    /**
     * Reads back in the exact order writeToParcel wrote. Reordering either side would shift every
     * later value into the wrong field.
     */
    public SystemMessage(Parcel in) {
        this.content = ParcelUtils.readFromParcel(in);
        this.avatar = ParcelUtils.readFromParcel(in);
        this.notify_type = ParcelUtils.readFromParcel(in);
        this.date_create = ParcelUtils.readFromParcel(in);
        this.username = ParcelUtils.readFromParcel(in);
        this.url = ParcelUtils.readFromParcel(in);
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        this.system_uid = ParcelUtils.readFromParcel(in);
        this.system_avatar = ParcelUtils.readFromParcel(in);
        this.system_username = ParcelUtils.readFromParcel(in);
    }


}
