// Stand-in for the Tencent AV SDK's AVEndpoint: one member in a room.
package com.tencent.av.sdk;

public class AVEndpoint {
    private final Info info = new Info();

    AVEndpoint(String openId) {
        info.openId = openId;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {
        public String openId;
    }
}
