package com.vellalia.util;

import com.vellalia.app.api.ApiConfig;

import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * One socket.io connection to the chat host for one live room (the room's chat_server value, sent
 * as the "room" query parameter). Each event the room sends ("new comment", "room info", ...)
 * reaches the listener registered under its name, with the event's JSON object.
 */
public class StreamConnection {

    public interface MessageListener {
        void onMessage(JSONObject data);
    }

    private final String streamId;
    private final ConcurrentHashMap<String, MessageListener> listeners = new ConcurrentHashMap<>();
    private Socket socket;

    public StreamConnection(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }

    /**
     * Listeners are added before connect(); a second listener for the same event replaces the first.
     */
    public void addListener(String event, MessageListener listener) {
        listeners.put(event, listener);
    }

    public void connect() {
        if (socket == null) {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.query = "room=" + streamId;
            try {
                socket = IO.socket(ApiConfig.getChatHost(), options);
            } catch (URISyntaxException e) {
                Logger.logError("StreamConnection", "bad chat host: " + e.getMessage());
                return;
            }
            for (Map.Entry<String, MessageListener> entry : listeners.entrySet()) {
                socket.on(entry.getKey(), new EventForwarder(entry.getValue()));
            }
        }
        if (!socket.connected()) {
            socket.connect();
        }
    }

    public boolean isConnected() {
        return socket != null && socket.connected();
    }

    public void disconnect() {
        if (socket != null) {
            socket.off();
            socket.disconnect();
            socket = null;
        }
    }

    /**
     * Passes an event's first argument to the listener when it is a JSON object; other payloads are
     * dropped.
     */
    private static class EventForwarder implements Emitter.Listener {
        private final MessageListener listener;

        EventForwarder(MessageListener listener) {
            this.listener = listener;
        }

        @Override
        public void call(Object... args) {
            if (args.length > 0 && args[0] instanceof JSONObject) {
                listener.onMessage((JSONObject) args[0]);
            }
        }
    }
}
