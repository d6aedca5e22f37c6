// Stand-in for the Rong IMKit's RongNotificationManager: the stand-in posts no message notifications, so there are none to remove.
package io.rong.imkit;

public class RongNotificationManager {
    private static final RongNotificationManager instance = new RongNotificationManager();

    public static RongNotificationManager getInstance() {
        return instance;
    }

    public void onRemoveNotification() {
    }
}
