/*
 * Runs a recording service that the user drives through notification buttons. onCreate builds a
 * PendingIntent that re-enters this service with action "createView" and sets isStartAlarm. On
 * "createView", onStartCommand posts a DelayedStartTask one second later and starts a 500 ms
 * PollTask timer; on "stopAlarm" it cancels the alarm intent and stops itself. initRecorder shows
 * the start notification and prepares the shared Recorder. A tap on the start notification
 * broadcasts startAction, and the recording methods then swap between notification ids 1 and 2.
 * onDestroy cancels the timer and the alarm and unregisters whichever receivers were registered.
 */
package com.vellalia.recorder.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.vellalia.recorder.Recorder;
import com.vellalia.recorder.RecordListener;
import com.vellalia.recorder.capture.CaptureSource;
import com.vellalia.util.Logger;
import com.vellalia.util.ServiceManager;
import com.vellalia.app.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class FloatWndService extends Service {
    private static final String TAG = FloatWndService.class.getName();

    private Context context;
    Handler handler = new Handler();
    private final IBinder binder = new ServiceBinder(this);
    private AlarmManager alarmManager = null;
    private PendingIntent alarmIntent = null;
    /**
     * Gates both onStartCommand and initRecorder. It becomes true in onCreate and false once the
     * alarm intent is cancelled, after which further start commands are ignored.
     */
    Boolean isStartAlarm = false;
    private Timer timer;

    private Bundle extras;

    /**
     * When false, showStartNotification does nothing, so no start receiver is registered and
     * startForeground is not called there.
     */
    boolean notificationEnabled = true;
    String startAction = "START_BUTTON_BROADCAST_RECEIVER";
    private Notification startNotification;
    String endAction = "END_BUTTON_BROADCAST_RECEIVER";
    Notification stopNotification;
    /**
     * These two flags exist because unregisterReceiver throws IllegalArgumentException for a
     * receiver that was never registered; onDestroy checks them first.
     */
    private boolean startReceiverRegistered = false;
    private boolean endReceiverRegistered = false;
    NotificationManager notificationManager;


    Recorder recorder;
    boolean enabled = true;
    private RecordListener listener = new RecordCallback(this);

    private BroadcastReceiver startReceiver = new StartReceiver(this);
    private BroadcastReceiver endReceiver = new StopReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Starts this service with the same "createView" action the alarm intent uses, then starts
     * ServiceManager, which onDestroy stops again.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FloatWndService.class);
        intent.setAction("createView");
        context.startService(intent);
        ServiceManager.getInstance().start(context);
    }

    @Override
    public void onCreate() {
        Logger.logInfo(TAG, "onCeate:" + this + " mIsStartAlarm:" + isStartAlarm);
        super.onCreate();
        Intent localIntent = new Intent(getApplicationContext(), FloatWndService.class);
        localIntent.setAction("createView");
        alarmManager = ((AlarmManager) getSystemService("alarm"));
        // Request code 0 with the "createView" intent, so firing this PendingIntent lands in the
        // createView branch of onStartCommand.
        alarmIntent = PendingIntent.getService(this, 0, localIntent, 134217728);
        isStartAlarm = Boolean.valueOf(true);

    }


    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        super.onDestroy();
        // Cancelling the timer stops the PollTask scheduled in onStartCommand.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        synchronized (isStartAlarm) {
            if (alarmManager != null && alarmIntent != null) {
                Logger.debug(TAG, "stop alarm");
                alarmManager.cancel(alarmIntent);
                isStartAlarm = Boolean.valueOf(false);
            }
        }
        ServiceManager.getInstance().stop(getApplicationContext());

        if (startReceiverRegistered) {
            unregisterReceiver(startReceiver);
        }
        if (endReceiverRegistered) {
            unregisterReceiver(endReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (isStartAlarm) {
                // context is set only here, yet the notification PendingIntents, the Toasts and
                // RotateListener.start all use it, so a start command must arrive before
                // initRecorder or the recording methods run.
                context = getApplicationContext();
                Logger.debug(TAG, "onStartCommand:" + (intent == null ? null : intent.getAction()));
                if (intent != null) {
                    String action = intent.getAction();
                    if ("createView".equals(action)) {
                        handler.postDelayed(new DelayedStartTask(this), 1000L);
                        // The null check keeps repeated "createView" commands from starting a
                        // second PollTask, though each one still posts another DelayedStartTask.
                        if (timer == null) {
                            timer = new Timer();
                            timer.scheduleAtFixedRate(new PollTask(this), 0L, 500);
                        }
                    } else if ("stopAlarm".equals(action)) {
                        Logger.debug(TAG, "stop alarm 00");
                        synchronized (isStartAlarm) {
                            if (alarmManager != null && alarmIntent != null) {
                                Logger.debug(TAG, "stop alarm 11");
                                alarmManager.cancel(alarmIntent);
                                isStartAlarm = Boolean.valueOf(false);
                                // Clearing the manager and the intent makes a second "stopAlarm"
                                // skip this block. The onDestroy that follows stopSelf then also
                                // finds them null and does not cancel again.
                                alarmIntent = null;
                                alarmManager = null;
                                stopSelf();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return START_STICKY;
    }


    /**
     * The notification manager must be fetched before showStartNotification, which posts through
     * it. The capture source is stored in AppContext before recorder.prepare receives it together
     * with the RecordCallback listener. RotateListener.start silently does nothing if context is
     * still null.
     */
    final void initRecorder() {
        if (isStartAlarm) {
            try {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                showStartNotification();
                recorder = Recorder.getInstance(AppContext.getAppContext());
                recorder.setExtraParams(extras);
                CaptureSource captureSource = CaptureSource.getInstance(AppContext.getAppContext());
                AppContext.setCaptureSource(captureSource);
                RotateListener.start(context);
                recorder.prepare(captureSource, listener);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }


    /**
     * Takes the package of the top activity in the most recent task and checks it against the
     * installed home packages. get(0) assumes getRunningTasks returned at least one task.
     */
    final boolean isLauncherTop() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        String currentPackName = runningTaskInfos.get(0).topActivity.getPackageName();
        return getHomePackages().contains(currentPackName);
    }

    /**
     * Collects the package of every activity that resolves ACTION_MAIN with CATEGORY_HOME under
     * default-only matching. With two launchers installed, both packages are returned.
     */
    private List<String> getHomePackages() {
        List<String> names = new ArrayList<>();
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo1 : resolveInfo) {
            names.add(resolveInfo1.activityInfo.packageName);
        }
        return names;
    }


    private void showStartNotification() {
        if (notificationEnabled) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(startAction);
            // The receiver only gets broadcasts from senders holding the package's RECORDER_BUTTON
            // permission.
            registerReceiver(startReceiver, intentFilter, getPackageName() + ".permission.RECORDER_BUTTON", null);
            startReceiverRegistered = true;
            Intent button = new Intent(startAction);
            PendingIntent pIntentButton = PendingIntent.getBroadcast(context, 0, button, 0);

            startNotification = new NotificationCompat.Builder(getApplicationContext())
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(2130837623)
                    .setContentIntent(pIntentButton).build();
            // Plain assignment replaces any flags the builder set, leaving only auto-cancel.
            startNotification.flags = Notification.FLAG_AUTO_CANCEL;
            startNotification.contentView = new RemoteViews(getPackageName(), 2130903160);
            notificationManager.notify(1, startNotification);
            // Posts the notification under id 1 and makes the service foreground with it, which
            // startRecording later cancels.
            startForeground(1, startNotification);
        }
    }

    /**
     * Needs initRecorder to have run, since notificationManager and recorder are set there. It
     * removes notification 1, toggles the recorder on, then shows the stop notification.
     */
    final void startRecording() {
        notificationManager.cancel(1);
        Toast.makeText(context, "开始录制", Toast.LENGTH_SHORT).show();
        recorder.toggleRecording();
        showStopNotification();
    }

    /**
     * Registers endReceiver anew on each call. The OR keeps the builder's auto-cancel flag and
     * adds no-clear, so a swipe cannot remove the notification but a tap still dismisses it.
     * startForeground with id 2 replaces notification 1 as the foreground notification.
     */
    final void showStopNotification() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(endAction);
        registerReceiver(endReceiver, intentFilter, getPackageName() + ".permission.RECORDER_BUTTON", null);
        endReceiverRegistered = true;
        Intent button = new Intent(endAction);
        PendingIntent pIntentButton = PendingIntent.getBroadcast(context, 0, button, 0);

        stopNotification = new NotificationCompat.Builder(getApplicationContext())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true).setSmallIcon(2130837623)
                .setContentIntent(pIntentButton).build();
        stopNotification.flags |= Notification.FLAG_NO_CLEAR;
        stopNotification.contentView = new RemoteViews(getPackageName(), 2130903159);
        notificationManager.notify(2, stopNotification);
        startForeground(2, stopNotification);
    }

    /**
     * Toggles the same recorder a second time to end the recording started by startRecording.
     * endReceiver stays registered until onDestroy.
     */
    final void finishRecording() {
        notificationManager.cancel(2);
        recorder.toggleRecording();
        Toast.makeText(context, "录制完成", Toast.LENGTH_SHORT).show();
    }
}
