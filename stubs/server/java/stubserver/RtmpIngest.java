// Part of the stand-in server (stubs/server): the stream ingest that the app's RTMP stand-in
// (stubs/native/rtmp-client.c) publishes to, on its own port, named in each live's publish_url.
// Instead of RTMP it reads the stand-in's records: "START <uri>", "AUDIO <rate> <channels>",
// "PKT <fmt> <len>" followed by len bytes, "STOP". The packets of a stream are kept as its live's
// replay (GET replay/<live id>.flv); a stream that stops (STOP, or the connection closing) ends
// its live as live/stop does, so the room gets "ended".
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import stubserver.Store.Live;
import stubserver.Store.Room;

final class RtmpIngest {

    private final StubServer server;
    private final Store store;
    private ServerSocket socket;
    private final Set<Socket> publishing = Collections.synchronizedSet(new HashSet<>());

    RtmpIngest(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("GET", "replay/*", r -> {
            byte[] bytes = store.files.get("replay/" + r.arg(0));
            if (bytes == null) {
                return StubServer.json(404, 404, "文件不存在", null);
            }
            return new StubServer.Raw(200, "video/x-flv", bytes);
        });
    }

    /** Listens on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    int start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept, "rtmp-ingest");
        return socket.getLocalPort();
    }

    void stop() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
    }

    /** Closes every stream being published, as a dropped network would. */
    void dropAll() {
        synchronized (publishing) {
            for (Socket client : publishing) {
                try {
                    client.close();
                } catch (IOException e) {
                    // closed anyway
                }
            }
        }
    }

    private static void daemon(Runnable run, String name) {
        Thread thread = new Thread(run, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                daemon(() -> publish(client), "rtmp-publish");
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads one published stream until it stops, then ends its live. */
    private void publish(Socket client) {
        String key = null;
        ByteArrayOutputStream packets = new ByteArrayOutputStream();
        publishing.add(client);
        try (Socket c = client; DataInputStream in = new DataInputStream(new BufferedInputStream(c.getInputStream()))) {
            for (String line; (line = readLine(in)) != null && !line.equals("STOP"); ) {
                if (line.startsWith("START ")) {
                    key = line.substring(line.lastIndexOf('/') + 1);
                    StubServer.log("stream " + key + " publishing");
                } else if (line.startsWith("PKT ")) {
                    byte[] packet = new byte[Integer.parseInt(line.split(" ")[2])];
                    in.readFully(packet);
                    packets.write(packet);
                }
            }
        } catch (IOException | RuntimeException e) {
            // a dropped or broken connection ends the stream as well
        }
        publishing.remove(client);
        if (key != null) {
            streamEnded(key, packets.toByteArray());
        }
    }

    private void streamEnded(String key, byte[] packets) {
        synchronized (store) {
            for (Live l : store.lives.values()) {
                if (key.equals(l.streamKey)) {
                    store.files.put("replay/" + l.id + ".flv", packets);
                    Room room = store.rooms.get(l.roomId);
                    StubServer.log("stream " + key + " stopped after " + packets.length + " bytes");
                    if (room.live == l) {
                        RoomApi.endLive(server, room);
                    }
                }
            }
        }
    }

    /** A line up to "\n" (without it), or null at the end of the stream. */
    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8.name());
            }
            line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8.name());
    }
}
