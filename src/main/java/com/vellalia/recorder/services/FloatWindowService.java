/*
 * Foreground service that keeps a live broadcast session running while the app is in the
 * background. onCreate sets a one-second repeating alarm that keeps sending the createView action.
 * Each of those start requests posts a CreateViewRunnable, which calls startLive. Once the
 * recorder panel exists, startLive returns at once, so only an earlier pass sets up the recorder,
 * chat stream, notification, ping timer and message receiver. The running flag gates every start
 * request, and message 5 on updateHandler redraws the elapsed-time notification every 300 ms and
 * reports it to the StatusListener.
 */
package com.vellalia.recorder.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.ChatRoomInfo;
import com.vellalia.app.bean.LivePrepareInfo;
import com.vellalia.app.service.ChatService;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.FloatBoardView;
import com.vellalia.recorder.R;
import com.vellalia.recorder.live.LiveRecorder;
import com.vellalia.recorder.live.RecorderController;
import com.vellalia.util.DateUtils;
import com.vellalia.util.SoundPlayer;
import com.vellalia.util.WakeLockManager;

import java.util.Timer;

public class FloatWindowService extends Service {
	private static String TAG = FloatWindowService.class.getName();
	private final IBinder binder = new LocalBinder();

	/**
	 * Boxed flag that is both the run state and the object CreateViewRunnable and cancelAlarm lock
	 * on. It is set true in onCreate and set false only when cancelAlarm still holds an alarm to
	 * cancel.
	 */
	Boolean running = false;
	/**
	 * Created with the service on the main thread, so delayed createView work runs on the main
	 * looper, the same one updateHandler uses.
	 */
	private Handler handler = new Handler();
	private NotificationManager notificationManager;
	private Context context;

	
	/**
	 * Action of the stop button's broadcast; StopReceiver acts only on this action.
	 */
	String endButtonAction = "END_BUTTON_BROADCAST_RECEIVER";
	private boolean endReceiverRegistered = false;
	/**
	 * Epoch millis at which the session began; it is kept in preferences so that a restarted
	 * service counts from the same moment.
	 */
	private long startTime = 0;
	private Timer timer;
	private PendingIntent alarmIntent;
	private PendingIntent pendingStopIntent;
	private AlarmManager alarmManager;
	

	ChatRoomInfo roomInfo;
	LivePrepareInfo liveInfo;
	private Notification notification;
	private StatusListener statusListener;
	private BroadcastReceiver messageReceiver = new MessageReceiver(this);
	private BroadcastReceiver endReceiver = new StopReceiver(this);

	

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public class LocalBinder extends Binder {
		public FloatWindowService getService() {
			return FloatWindowService.this;
		}
	}

	/**
	 * Sends the createView action and takes the app wake lock, which onDestroy releases.
	 */
	public static void start(final Context context) {
		Intent intent = new Intent(context, FloatWindowService.class);
		intent.setAction("createView");
		context.startService(intent);

		WakeLockManager.getInstance().acquireWakeLock(context);

	}

	/**
	 * Delivers stopLive to the running instance, which cancels the alarm, tears the session down
	 * and stops itself.
	 */
	public static void stop(final Context context) {
		Intent intent = new Intent(context, FloatWindowService.class);
		intent.setAction("stopLive");
		context.startService(intent);
		
	}

	public void setStatusListener(StatusListener statusListener) {
		this.statusListener = statusListener;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The alarm re-sends this intent every second, so startLive is retried until a session is
		// set up; later passes return early.
		Intent intent = new Intent(getApplicationContext(),
				FloatWindowService.class);
		intent.setAction("createView");
		
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmIntent = PendingIntent.getService( this, 0, intent,
				0);
		// RTC_WAKEUP with a first run now and a 1000 ms interval, so the alarm may wake the
		// device.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000, alarmIntent);		
		running = true;		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// Once cancelAlarm has cleared the flag, a late alarm or start intent only repeats the
			// cleanup and calls stopSelf again.
			if (!running) {
				cancelAlarm();
				return START_STICKY;
			}
				
			// Must be set before the delayed startLive, which passes it to RotateListener.start
			// and to the stop button's PendingIntent.
			context = getApplicationContext();
			if (intent != null) {
				String action = intent.getAction();
				if ("createView".equals(action)) {
					// The runnable runs 500 ms later on the main looper, not inside this call.
					handler.postDelayed(new CreateViewRunnable(this), 500);
				} else if ("stopLive".equals(action)) {
					cancelAlarm();
					stopLive("");
				} else if ("show_self".equals("" + action)) {
					RecorderController.getInstance().hide();
				} else if ("hide_self".equals("" + action)) {
					RecorderController.getInstance().show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After a restart with START_STICKY the intent may be null, which the check above skips.
		return START_STICKY;
	}

	/**
	 * running turns false only when an alarm is still set, so a second call just clears the fields
	 * again and calls stopSelf again.
	 */
	private void cancelAlarm() {
		synchronized (running) {
			if (alarmManager != null && alarmIntent != null) {
				alarmManager.cancel(alarmIntent);
				running = false;
			}
			
			alarmIntent = null;
			alarmManager = null;
		}
		// Called outside the lock; the service is destroyed later through onDestroy.
		stopSelf();
	}

	/**
	 * Needs running true, saved prepare info and no recorder panel yet; otherwise it returns with
	 * nothing changed.
	 */
	final void startLive() {
		if (running == false) 
			return;
		
		liveInfo = PreferenceService.getInstance().getLivePrepareInfo();
		if (liveInfo == null || RecorderController.getInstance().isPanelCreated()) {
			return;
		}
		RotateListener.start(context);
		RecorderController.getInstance().start(AppContext.getAppContext());
		if (PreferenceService.getInstance().isFloatBoardViewAutoShow()) {
			// the room's notice on the board, in the size (saved as progress + 8) and colour of its settings
			FloatBoardView board = FloatBoardView.getInstance(AppContext.getAppContext());
			board.show();
			board.setContent(PreferenceService.getInstance().loadUser().getBoard());
			// For example, a saved value of 10 gives a text size of 18.
			board.setTextSize(PreferenceService.getInstance().getFloatBoardTextSize() + 8);
			board.setTextColor(PreferenceService.getInstance().getFloatBoardTextColor());
		}

		// A stored non-zero start time is reused so the clock keeps running across restarts; zero
		// means no session was stored, so the current time is taken and saved.
		startTime = PreferenceService.getInstance().getLiveStartTime();
		if (startTime == 0) {
			startTime = System.currentTimeMillis();
		}
		PreferenceService.getInstance().saveLiveStartTime(startTime);
		// This first tick is queued on the main looper and is handled only after startLive
		// returns, by which time showForegroundNotification has built the notification that
		// updateNotification writes to.
		updateHandler.sendEmptyMessage(5);

		ChatService.addLivestream(AppContext.getAppContext(), liveInfo.getChat_server());

		showForegroundNotification();
		startTimer();
		SoundPlayer.getInstance(AppContext.getAppContext()).loadSounds();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcast_new_msg");
		intentFilter.addAction("broadcast_room_info");
		// The receiver is registered only when startLive reaches this line; onDestroy relies on a
		// try block for the other case.
		registerReceiver(messageReceiver, intentFilter);
	}
	
	/**
	 * Cancels any earlier timer before making a new one, so only one ping timer runs; the first
	 * ping fires at once and then every 5000 ms.
	 */
	private void startTimer() {
		LiveRecorder.getInstance().checkPing(5);
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.scheduleAtFixedRate(new StatusTimerTask(this), 0, 5000);
	}

	/**
	 * Ends the session but leaves the service running; cancelAlarm does the stopping.
	 */
	private void stopLive(String message) {
		// Removed first, so that a pending tick cannot re-post notification 2 after cancelAll.
		updateHandler.removeMessages(5);
		getNotificationManager().cancelAll();
		RecorderController.getInstance().stop();
		
		if (liveInfo != null) {
			ChatService.removeLivestream(AppContext.getAppContext(), liveInfo.getChat_server());
		}
		
		if (timer != null){
			timer.cancel();
		}
		timer = null;
	}


	/**
	 * Posts notification 2 with the custom end layout, whose stop image sends endButtonAction, and
	 * makes the service foreground with it.
	 */
	private void showForegroundNotification() {
		getNotificationManager().cancel(2);
		notification = null;

		IntentFilter endFilter = new IntentFilter();
		endFilter.addAction(endButtonAction);
		// Only broadcasts from senders holding this package's RECORDER_BUTTON permission reach
		// endReceiver.
		registerReceiver(endReceiver, endFilter, getPackageName() + ".permission.RECORDER_BUTTON", null);
		endReceiverRegistered = true;

		Intent stopIntent = new Intent(endButtonAction);
		// Request code 0 and flags 0, so later calls with an equal intent get the same
		// PendingIntent.
		pendingStopIntent = PendingIntent.getBroadcast(context,
				0, stopIntent, 0);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				getApplicationContext()).setPriority(Notification.PRIORITY_MAX)
				.setAutoCancel(true).setSmallIcon(R.drawable.icon);
		
		notification = builder.build();
		// The assignment replaces every flag the builder set, auto-cancel included, leaving only
		// FLAG_NO_CLEAR.
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.contentView = new RemoteViews(getPackageName(), R.layout.notifycation_end_layout);
		notification.contentView.setOnClickPendingIntent(R.id.imageViewStopRecorder, pendingStopIntent);
		getNotificationManager().notify(2,
				notification);
		// Uses the same id 2, so the posted notification becomes the foreground one.
		startForeground(2, notification);
	}

	/**
	 * Looked up once from the application context and then cached.
	 */
	private NotificationManager getNotificationManager() {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) AppContext
					.getAppContext().getSystemService(
							Context.NOTIFICATION_SERVICE);
		}
		return notificationManager;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RecorderController.getInstance().stop();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		cancelAlarm();
		WakeLockManager.getInstance().releaseWakeLock(getApplicationContext());
		// endReceiver is unregistered only if showForegroundNotification registered it.
		if (endReceiverRegistered) {
			unregisterReceiver(endReceiver);
		}
		SoundPlayer.getInstance(AppContext.getAppContext()).release();

		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered; it is logged and ignored here.
		try {
			unregisterReceiver(messageReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-posts its own tick 300 ms ahead before it redraws, so the loop runs until stopLive
	 * removes message 5. It rebuilds the whole RemoteViews and replaces notification 2 on each
	 * tick.
	 */
	final void updateNotification() {
		updateHandler.removeMessages(5);
		updateHandler.sendEmptyMessageDelayed(5, 300);
		notification.contentView = null;
		notification.contentView = new RemoteViews(getPackageName(), R.layout.notifycation_end_layout);
		notification.contentView.setTextViewText(R.id.currentTime, DateUtils.formatElapsedTime(startTime));
		// the new views need the stop button's click again
		notification.contentView.setOnClickPendingIntent(R.id.imageViewStopRecorder, pendingStopIntent);
		getNotificationManager().notify(2, notification);
		if (statusListener != null) {
			statusListener.onTimeChanged(DateUtils.formatElapsedTime(startTime));
		}
	}

	private Handler updateHandler = new FloatWindowHandler(this);

	/**
	 * Gets the same formatted elapsed time that the notification shows, once per 300 ms tick, on
	 * the main thread.
	 */
	public interface StatusListener {
		void onTimeChanged(String time);
	}
}
