/*
 * Posts, replaces and removes status-bar notifications keyed by an integer id, so a progress
 * notification can later be overwritten by a finished one, or cancelled, under the same id. Each
 * public method returns without doing anything when the context is null, and gets the
 * NotificationManager through manager.
 */
package com.baidu.tbadk.core.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Status-bar notifications of the download manager.
 */
public final class NotificationUtil {
    private NotificationUtil() {
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void showProgressNotification(Context context, int id, String title, int percent, String text,
            String ticker, boolean autoCancel) {
        if (context == null) {
            return;
        }
        // The bar has a fixed maximum of 100, so percent is expected in 0..100; for example, 45
        // fills 45% of the bar. When autoCancel is true the notification is not ongoing and can be
        // swiped away; when it is false the notification stays until it is cancelled or replaced.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setProgress(100, percent, false)
                .setOngoing(!autoCancel)
                .setAutoCancel(autoCancel)
                .build();
        manager(context).notify(id, notification);
    }

    public static void showNotification(Context context, int id, String title, String text, String ticker,
            PendingIntent intent, boolean ongoing) {
        if (context == null) {
            return;
        }
        // ongoing and auto-cancel are always set to opposite values, so a pinned notification
        // never clears itself when tapped.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        // The content intent is optional; when it is null, no tap action is set here.
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        manager(context).notify(id, builder.build());
    }

    public static void cancelNotification(Context context, int id) {
        if (context != null) {
            // Cancels whatever notification was last posted under this id, whether it is a
            // progress one or a finished one.
            manager(context).cancel(id);
        }
    }
}
