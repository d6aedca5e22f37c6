/*
 * Turns chat socket text into JSON events and routes them to listeners. It also maps single JSON
 * messages onto bean classes using one lazily created Gson. dispatchMessage first unescapes quoted
 * nested objects and splits the text into CRLF-separated events. It then takes the "text" object
 * from each JSON object or array element. notifyListeners hands each listener the sub-object
 * stored under that listener's key. Small checks on message types are also here.
 */
package com.vellalia.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.ChatRoomInfo;
import com.vellalia.app.bean.LiveFinish;
import com.vellalia.app.bean.MicLink;
import com.vellalia.app.bean.PrivacyMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatMessageParser {

    /**
     * Created on first use by getGson() and reused by every parse method afterwards.
     */
    private static Gson gson;

    /**
     * The object is turned back into a string and bound by Gson, which matches JSON keys to
     * ChatRoomInfo field names. The same route serves the other Gson-based parsers.
     */
    public static ChatRoomInfo parseChatRoomInfo(JSONObject jsonMessage) {
        String msg = jsonMessage.toString();
        return getGson().fromJson(msg, ChatRoomInfo.class);
    }

    public static PrivacyMsg parsePrivacyMsg(JSONObject jsonMessage) {
        String msg = jsonMessage.toString();
        return getGson().fromJson(msg, PrivacyMsg.class);
    }

    public static MicLink parseMicLink(JSONObject jsonMessage) {
        String msg = jsonMessage.toString();
        return getGson().fromJson(msg, MicLink.class);
    }

    private static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static LiveFinish parseLiveFinish(JSONObject jsonMessage) {
        LiveFinish liveFinish = new LiveFinish();
        try {
            // A missing "room" key leaves the room unset. A JSONException exception is printed and an empty
            // LiveFinish is returned.
            if (jsonMessage.has("room")) {
                String roomID = jsonMessage.getString("room");
                liveFinish.setRoom(roomID);
            }
        } catch (JSONException b) {
            b.printStackTrace();
        }
        return liveFinish;
    }

    public static ChatMetaInfo parseChatMetaInfo(JSONObject jsonMessage) {
        String msg = jsonMessage.toString();
        return getGson().fromJson(msg, ChatMetaInfo.class);
    }

    /**
     * Example: the text {"text":"{"chat":{"m":1}}"} unescapes to {"text":{"chat":{"m":1}}}. A
     * listener registered under "chat" then receives {"m":1}. Top-level values that are neither
     * objects nor arrays, such as plain strings, are ignored.
     */
    public static void dispatchMessage(String text, ConcurrentHashMap<String, StreamConnection.MessageListener> listeners) {
        String message = ChatMessageParser.unescapeJsonText(text);
        // message could contain multiple events
        final String[] eventStrs = message.split("\r\n");
        // Lines are separated by CRLF. A JSONException exception on one line is printed and the next line is
        // still handled.
        for (String strEvent : eventStrs) {
            try {
                JSONTokener tokener = new JSONTokener(strEvent);
                final Object event = tokener.nextValue();
                if (event instanceof JSONObject) {
                    JSONObject jsonMessage = (JSONObject) event;
                    if (jsonMessage.has("text")) {
                        // getJSONObject throws a JSONException when "text" holds something other
                        // than an object. That exception is caught below and ends the handling of
                        // this line only.
                        if (jsonMessage.get("text") != null
                                && jsonMessage.getJSONObject("text") != null) {
                            ChatMessageParser.notifyListeners(jsonMessage.getJSONObject("text"), listeners);
                        }
                    }
                } else if (event instanceof JSONArray) {
                    JSONArray jsonMessages = (JSONArray) event;
                    // If an element is not an object, or its "text" is not an object, the
                    // exception stops the loop. Elements after it in the same array are skipped.
                    for (int i = 0; i < jsonMessages.length(); i ++) {
                        JSONObject jsonMessage = jsonMessages.getJSONObject(i);
                        if (jsonMessage.has("text")) {
                            if (jsonMessage.getJSONObject("text") != null) {
                                ChatMessageParser.notifyListeners(jsonMessage.getJSONObject("text"), listeners);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A listener is called only when its key is present in the event. A key that holds a
     * non-object value throws, is printed, and the remaining listeners still run. Iterating a
     * ConcurrentHashMap's entry set tolerates listeners being added or removed during the loop.
     */
    private static void notifyListeners(final JSONObject event, ConcurrentHashMap<String, StreamConnection.MessageListener> listeners) {
        if (event != null) {
            if (!CollectionUtils.isEmpty(listeners)) {
                for (Map.Entry<String, StreamConnection.MessageListener> entry : listeners.entrySet()) {
                    if (event.has(entry.getKey())) {
                        try {
                            entry.getValue().onMessage(event.getJSONObject(entry.getKey()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }



    //解析替换消息
    public static String unescapeJsonText(String text) {
        // Drops the quotes around embedded JSON objects. "\"{" becomes "{", "}\"," becomes "},",
        // and a remaining "}\"" becomes "}". For example, "a":"{"b":1}" becomes "a":{"b":1}. The
        // replacements apply anywhere in the text, including inside ordinary string values.
        return text.replace("\"{", "{")
                .replace("}\",", "},")
                .replace("}\"", "}");
    }



    /**
     * True only for a non-null meta of type "reward" whose sound flag is set.
     */
    public static boolean isSoundReward(final ChatMetaInfo chatMetaInfo) {
        return chatMetaInfo != null
                && MessageType.REWARD.type.equals(chatMetaInfo.getType())
                && chatMetaInfo.isSound();
    }

    /**
     * A null or empty type counts as chat, as does the exact string "chat".
     */
    public static boolean isChatType(final String type) {
        return TextUtils.isEmpty(type)
                || MessageType.CHAT.type.equals(type);
    }


    /**
     * type holds the wire string that ChatMetaInfo.getType() is compared with.
     */
    public enum MessageType {
        CHAT("chat"),
        REWARD("reward"),
        REDENVELOP("redenvelop");

        public String type;

        MessageType(String type) {
            this.type = type;
        }
    }
}
