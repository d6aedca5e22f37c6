// Stand-in for the Pili player's Util: tells live-stream URLs (RTMP, HLS, HTTP-FLV) from files.
package com.pili.pldroid.player.common;

public class Util {
    public static boolean isLiveStreaming(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("rtmp://")) {
            return true;
        }
        boolean http = url.startsWith("http://") || url.startsWith("https://");
        return http && (url.endsWith(".m3u8") || url.endsWith(".flv"));
    }
}
