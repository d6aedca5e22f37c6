// Stand-in for the Tencent AV SDK's AVRoomMulti: a room whose members hear each other enter, leave and turn their cameras on and off.
package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AVRoomMulti extends AVRoom {
    public static final int EVENT_ID_ENDPOINT_ENTER = 1;
    public static final int EVENT_ID_ENDPOINT_EXIT = 2;
    public static final int EVENT_ID_ENDPOINT_HAS_CAMERA_VIDEO = 3;
    public static final int EVENT_ID_ENDPOINT_NO_CAMERA_VIDEO = 4;
    /** The SDK's AV_ERR_FAILED. */
    private static final int ERR_FAILED = 1;

    private final Map<String, AVEndpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, EventListener> listeners = new ConcurrentHashMap<>();

    AVRoomMulti() {
    }

    public AVEndpoint getEndpointById(String identifier) {
        return endpoints.get(identifier);
    }

    /** Accepted (0) when every identifier is a member of the room, else AV_ERR_FAILED. */
    public int requestViewList(String[] identifiers) {
        for (String id : identifiers) {
            if (!endpoints.containsKey(id)) {
                return ERR_FAILED;
            }
        }
        return 0;
    }

    void enter(String identifier, EventListener listener) {
        endpoints.put(identifier, new AVEndpoint(identifier));
        listeners.put(identifier, listener);
        notifyMembers(EVENT_ID_ENDPOINT_ENTER, identifier);
    }

    void exit(String identifier) {
        if (endpoints.remove(identifier) != null) {
            listeners.remove(identifier);
            notifyMembers(EVENT_ID_ENDPOINT_EXIT, identifier);
        }
    }

    /** Tells every member's listener, on the main thread. */
    void notifyMembers(final int eventId, final String identifier) {
        final List<EventListener> members = new ArrayList<>(listeners.values());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : members) {
                    listener.onEndpointsUpdateInfo(eventId, new String[]{identifier});
                }
            }
        });
    }

    public interface EventListener {
        void onEndpointsUpdateInfo(int eventId, String[] identifiers);
    }
}
