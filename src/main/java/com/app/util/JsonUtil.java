/*
 * Holds shared JSON state and helpers: three static JSONArray stores and a timestamp that any
 * caller can read or replace, a sanitizer that escapes string values into a new object, and a
 * parser that falls back to Base64-decoded text when the input is not JSON.
 */
package com.app.util;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JsonUtil {

    /**
     * Starts at 0, and nothing in this class updates it.
     */
    public static long timestamp = 0;
    /**
     * Null until initStores runs, so callers must call initStores before using any of the three
     * stores.
     */
    public static JSONArray firstStore;
    public static JSONArray secondStore;
    public static JSONArray thirdStore;

    /**
     * Replaces all three stores with fresh empty arrays, discarding whatever they held.
     */
    public static void initStores() {
        JsonUtil.firstStore = new JSONArray();
        JsonUtil.secondStore = new JSONArray();
        JsonUtil.thirdStore = new JSONArray();
    }

    /**
     * 转义字符串值中的换行、回车和双引号
     */
    public static JSONObject sanitize(JSONObject jso) {
        // The result is a new object; the input is only read.
        JSONObject newjso = new JSONObject();

        // Null input gives an empty object rather than null.
        if (jso == null)
            return newjso;

        for (Iterator<String> temp = jso.keys(); temp.hasNext();) {
            String key = temp.next();
            try {
                if (jso.has(key)
                        && jso.get(key).getClass().equals(String.class)) {
                    // Only String values are escaped, so a raw newline becomes a backslash and n.
                    // Other values are copied unchanged, and a key that throws JSONException is left out.
                    newjso.put(
                            key,
                            jso.getString(key).replace("\n", "\\n")
                                    .replace("\r", "\\r")
                                    .replace("\"", "\\\""));
                } else if (jso.has(key))
                    newjso.put(key, jso.get(key));
            } catch (JSONException e) {
            }
        }
        return newjso;
    }

    /**
     * 解析JSON，失败时先按Base64解码再解析
     */
    public static JSONObject parseJson(String data) {
        JSONObject json = null;
        // TextUtils.isEmpty treats both null and the empty string as empty, so neither reaches the
        // parser.
        if (TextUtils.isEmpty(data)) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(data);
            } catch (JSONException err) {
                try {
                    // Tried only after direct parsing throws JSONException; input that is not valid
                    // Base64 also gives an empty object.
                    byte[] decodedData = Base64.decode(data.getBytes(), Base64.NO_WRAP);
                    // The decoded bytes become text using the platform default charset.
                    json = new JSONObject(new String(decodedData));
                } catch (JSONException ex) {
                    // DebugLog.error is not gated, so this failure is logged even when debug
                    // logging is off.
                    DebugLog.error("Util",
                            DebugLog.getStackTraceString(ex));
                    json = new JSONObject();
                } catch (IllegalArgumentException ex) {
                    json = new JSONObject();
                }
            }
        }
        // Never null, because every path assigns a JSONObject.
        return json;
    }
}
