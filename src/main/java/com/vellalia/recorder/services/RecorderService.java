/*
 * Bound service that wraps the LiveRecorder singleton. A bound client passes a command line and a
 * MediaProjection to startRecording. Either the stopLive action or stopRecording ends the stream
 * and frees the sound player. The binder is built in onCreate, which Android runs before onBind.
 */
package com.vellalia.recorder.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.IBinder;

import com.vellalia.app.AppContext;
import com.vellalia.recorder.live.LiveRecorder;
import com.vellalia.util.SoundPlayer;

public class RecorderService extends Service {
	public LocalBinder binder;

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new LocalBinder();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent arrives when the system restarts this sticky service, and it is ignored.
		if (intent!=null) {
			String action = intent.getAction();
			if ("stopLive".equals(action)) {
				stopRecording("");
			}
		}
		return START_STICKY;
	}

	public class LocalBinder extends Binder {
		public RecorderService getService() {
			return RecorderService.this;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void startRecording(String cmdLine, MediaProjection mProjection) {
		LiveRecorder.getInstance().start(cmdLine, mProjection);
	}

	/**
	 * The varargs array is passed on unchanged, so a call with no argument sends an empty array.
	 */
	public void stopRecording(String... message) {
		LiveRecorder.getInstance().stopLive(message);
		SoundPlayer.getInstance(AppContext.getAppContext()).release();
	}
}
