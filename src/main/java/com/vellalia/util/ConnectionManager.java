package com.vellalia.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The open room connections, one per stream id.
 */
public class ConnectionManager {

    private static ConnectionManager instance;

    private final ConcurrentHashMap<String, StreamConnection> connections = new ConcurrentHashMap<>();

    private ConnectionManager() {
    }

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * Connects the given connection. One already open for the same stream is closed and replaced.
     */
    public void addConnection(StreamConnection connection) {
        StreamConnection old = connections.put(connection.getStreamId(), connection);
        if (old != null && old != connection) {
            old.disconnect();
        }
        connection.connect();
    }

    public void removeConnection(String streamId) {
        StreamConnection connection = connections.remove(streamId);
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Reconnects every connection that has dropped.
     */
    public void checkConnections() {
        for (StreamConnection connection : connections.values()) {
            if (!connection.isConnected()) {
                connection.connect();
            }
        }
    }

    public int getCount() {
        return connections.size();
    }
}
