// Stand-in for the Rong IM SDK's PushNotificationMessage: a push that arrives while not connected (none does here).
package io.rong.notification;

public class PushNotificationMessage {
}
