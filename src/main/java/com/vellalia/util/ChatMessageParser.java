package com.vellalia.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.ChatRoomInfo;
import com.vellalia.app.bean.LiveFinish;
import com.vellalia.app.bean.MicLink;
import com.vellalia.app.bean.PrivacyMsg;

import org.a.a_2;
import org.a.b_2;
import org.a.c_2;
import org.a.f;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Converts chat socket messages into bean classes and sends each one to listeners by key.
 */
public class ChatMessageParser {

    /**
     * Created on first use and reused by all parse methods.
     */
    private static Gson gson;

    /**
     * Converts the object to JSON text and lets Gson map fields by name.
     */
    public static ChatRoomInfo parseChatRoomInfo(c_2 jsonMessage) {
        String msg = jsonMessage.toString();
        return getGson().fromJson(msg, ChatRoomInfo.class);
    }

    public static PrivacyMsg parsePrivacyMsg(c_2 jsonMessage) {
        String msg = jsonMessage.toString();
        return getGson().fromJson(msg, PrivacyMsg.class);
    }

    public static MicLink parseMicLink(c_2 jsonMessage) {
        String msg = jsonMessage.toString();
        return getGson().fromJson(msg, MicLink.class);
    }

    private static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static LiveFinish parseLiveFinish(c_2 jsonMessage) {
        LiveFinish liveFinish = new LiveFinish();
        try {
            // A missing "room" key leaves the room unset. A b_2 exception is printed and an empty
            // LiveFinish is returned.
            if (jsonMessage.i("room")) {
                String roomID = jsonMessage.h("room");
                liveFinish.setRoom(roomID);
            }
        } catch (b_2 b) {
            b.printStackTrace();
        }
        return liveFinish;
    }

    public static ChatMetaInfo parseChatMetaInfo(c_2 jsonMessage) {
        String msg = jsonMessage.toString();
        return getGson().fromJson(msg, ChatMetaInfo.class);
    }

    public static void dispatchMessage(String text, ConcurrentHashMap<String, ChatClient.MessageListener> listeners) {
        // Unescaping happens before the split, so quoted nested objects parse as objects.
        String message = ChatMessageParser.unescapeJsonText(text);
        // message could contain multiple events
        final String[] eventStrs = message.split("\r\n");
        // Lines are separated by CRLF. A b_2 exception on one line is printed and the next line is
        // still handled.
        for (String strEvent : eventStrs) {
            try {
                f tokener = new f(strEvent);
                final Object event = tokener.d();
                // An object with "text" is dispatched once. An array has "text" dispatched for
                // each element. Anything else is ignored.
                if (event instanceof c_2) {
                    c_2 jsonMessage = (c_2) event;
                    if (jsonMessage.i("text")) {
                        if (jsonMessage.a("text") != null
                                && jsonMessage.f("text") != null) {
                            ChatMessageParser.notifyListeners(jsonMessage.f("text"), listeners);
                        }
                    }
                } else if (event instanceof a_2) {
                    a_2 jsonMessages = (a_2) event;
                    for (int i = 0; i < jsonMessages.a(); i ++) {
                        c_2 jsonMessage = jsonMessages.e(i);
                        if (jsonMessage.i("text")) {
                            if (jsonMessage.f("text") != null) {
                                ChatMessageParser.notifyListeners(jsonMessage.f("text"), listeners);
                            }
                        }
                    }
                }
            } catch (b_2 e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Each listener receives the value stored under its own key. A message with several registered
     * keys reaches several listeners.
     */
    private static void notifyListeners(final c_2 event, ConcurrentHashMap<String, ChatClient.MessageListener> listeners) {
        if (event != null) {
            if (!CollectionUtils.isEmpty(listeners)) {
                for (Map.Entry<String, ChatClient.MessageListener> entry : listeners.entrySet()) {
                    if (event.i(entry.getKey())) {
                        try {
                            entry.getValue().onMessage(event.f(entry.getKey()));
                        } catch (b_2 e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }



    //解析替换消息
    public static String unescapeJsonText(String text) {
        // This is plain text replacement. {"text":"{"a":1}"} becomes {"text":{"a":1}}, and the
        // same quote/brace pairs inside string values are changed too.
        return text.replace("\"{", "{")
                .replace("}\",", "},")
                .replace("}\"", "}");
    }



    public static boolean isSoundReward(final ChatMetaInfo chatMetaInfo) {
        // A null chatMetaInfo gives false.
        return chatMetaInfo != null
                && MessageType.REWARD.type.equals(chatMetaInfo.getType())
                && chatMetaInfo.isSound();
    }

    public static boolean isChatType(final String type) {
        // A null or empty type counts as chat.
        return TextUtils.isEmpty(type)
                || MessageType.CHAT.type.equals(type);
    }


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
