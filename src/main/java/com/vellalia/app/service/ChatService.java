/*
 * Background service that tracks live-stream chat connections requested through the static add and
 * remove helpers. Adding a stream builds a StreamConnection wired to six listeners, registers it
 * with ConnectionManager and starts a timer. Each timer tick re-enters the service with a
 * connection-check action. Listener callbacks are posted to ChatHandler, which calls the broadcast
 * methods here to send package-local intents. Removing the last stream cancels the timer and stops
 * the service.
 */
package com.vellalia.app.service;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.ChatRoomInfo;
import com.vellalia.app.bean.LiveFinish;
import com.vellalia.app.bean.MicLink;
import com.vellalia.app.bean.PrivacyMsg;
import com.vellalia.util.ConnectionManager;
import com.vellalia.util.StreamConnection;

import java.util.Timer;

public class ChatService extends Service {
	/**
	 * Bound clients get this empty binder, which exposes no methods; the service is driven by
	 * start intents instead.
	 */
	private final IBinder binder = new ChatBinder();
	private int counter = 1;

	private boolean polling = false;
	private Timer pollTimer;
	/**
	 * Timer period in milliseconds: 30000 gives a connection check every 30 seconds, with the
	 * first one at once.
	 */
	private long pollInterval = 30000L;
	private AlarmManager alarmManager;

	ConnectionManager chatClient;

	/**
	 * Built with no looper argument, so it uses the looper of the thread that constructs the
	 * service.
	 */
	Handler handler = new ChatHandler(this);

	private StreamConnection.MessageListener commentListener = new NewCommentListener(this);
	private StreamConnection.MessageListener roomInfoListener = new RoomInfoListener(this);
	private StreamConnection.MessageListener endedListener = new EndedListener(this);
	private StreamConnection.MessageListener redEnvelopeListener = new RedEnvelopeListener(this);
	private StreamConnection.MessageListener privacyListener = new PrivacyListener(this);
	private StreamConnection.MessageListener micLinkListener = new MicLinkListener(this);

	public class ChatBinder extends Binder {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public static void addLivestream(Context context, String streamId) {
		Intent i = new Intent(context, ChatService.class);
		i.setAction("action_add");
		i.putExtra("extra_livestream", streamId);
		context.startService(i);
	}

	public static void removeLivestream(Context context, String streamId) {
		Intent i = new Intent(context, ChatService.class);
		i.setAction("action_remove");
		i.putExtra("extra_livestream", streamId);
		context.startService(i);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
	}

	private void startPolling() {
		// The guard keeps each later stream from starting another timer, so one timer serves all
		// streams.
		if (!polling) {
			polling = true;
			pollTimer = new Timer();
			pollTimer.scheduleAtFixedRate(new ConnectionCheckTask(this), 0, pollInterval);
		}
	}

	private void stopPolling() {
		polling = false;
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
		// Stops the whole service, which removeRoom does only when no connections remain.
		stopSelf();
	}

	private ConnectionManager getChatClient() {
		if (chatClient == null) {
			chatClient = ConnectionManager.getInstance();
		}
		return chatClient;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent arrives when the system restarts the sticky service; no stream is re-added
		// here.
		if (intent == null) {
			return START_STICKY;
		}

		if ("action_add".equals("" + intent.getAction())) {
			// The id was stored as a String extra, and String is Serializable, so this cast
			// returns the same id.
			String streamId = (String) intent.getSerializableExtra("extra_livestream");
			addRoom(streamId);
		} else if ("action_remove".equals("" + intent.getAction())) {
			String streamId = (String) intent.getSerializableExtra("extra_livestream");
			removeRoom(streamId);
		} else if ("action_check_connection".equals(intent.getAction())) {
			getChatClient().checkConnections();
		}

		// We want this service to continue running until it is explicitly
		// stopped, so return sticky.
		return START_STICKY;
	}

	private void removeRoom(String streamId) {
		getChatClient().removeConnection(streamId);
		// When the count reaches 0, polling and the service both stop; removing an unknown id
		// still runs this check.
		if (getChatClient().getCount() == 0) {
			stopPolling();
		}
	}

	private void addRoom(String streamId) {
		StreamConnection sc = new StreamConnection(streamId);
		// These event names decide which listener handles each server message, and so which
		// ChatHandler code it gets.
		sc.addListener("new comment", commentListener);
		sc.addListener("room info", roomInfoListener);
		sc.addListener("ended", endedListener);
		sc.addListener("redenvelop", redEnvelopeListener);
		sc.addListener("privacy", privacyListener);
		sc.addListener("miclink", micLinkListener);

		ConnectionManager.getInstance().addConnection(sc);
		// Called on every add; startPolling does nothing if the timer is already running.
		startPolling();
	}

	void broadcastRedEnvelope(ChatMetaInfo info) {
		Intent msg = new Intent("broadcast_red_envelop");
		// Limits delivery to receivers in this app's own package; each broadcast method below does
		// the same with its own action.
		msg.setPackage(getPackageName());

		msg.putExtra("extra_msg", info);

		sendBroadcast(msg);
	}
	
	void broadcastLiveEnd(LiveFinish info) {
		Intent msg = new Intent("broadcast_live_end");
		msg.setPackage(getPackageName());

		msg.putExtra("extra_msg", info);

		sendBroadcast(msg);
	}
	
	void broadcastNewMsg(ChatMetaInfo info) {
		Intent msg = new Intent("broadcast_new_msg");
		msg.setPackage(getPackageName());

		msg.putExtra("extra_msg", info);

		sendBroadcast(msg);
	}

	void broadcastRoomInfo(ChatRoomInfo info) {
		Intent msg = new Intent("broadcast_room_info");
		msg.setPackage(getPackageName());

		msg.putExtra("extra_msg", info);

		sendBroadcast(msg);
	}
	
	void broadcastPrivacy(PrivacyMsg info) {
		Intent msg = new Intent("broadcast_privacy");
		msg.setPackage(getPackageName());

		msg.putExtra("extra_msg", info);

		sendBroadcast(msg);
	}
	
	void broadcastMicLink(MicLink info) {
		Intent msg = new Intent("broadcast_mic_link");
		msg.setPackage(getPackageName());

		msg.putExtra("extra_msg", info);

		sendBroadcast(msg);
	}
}
