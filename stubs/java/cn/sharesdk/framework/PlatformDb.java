// Stand-in for ShareSDK's PlatformDb: the account a platform stand-in signed in with.
package cn.sharesdk.framework;

public class PlatformDb {
    String token;
    String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
