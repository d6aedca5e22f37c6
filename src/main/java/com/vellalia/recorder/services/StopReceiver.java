/*
 * Handles the stop button's broadcast by telling LiveRecorder to stop the live stream; this
 * receiver does not stop the service itself.
 */
package com.vellalia.recorder.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellalia.recorder.live.LiveRecorder;

class StopReceiver extends BroadcastReceiver {
	
	final FloatWindowService service;
	StopReceiver(FloatWindowService service){
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(service.endButtonAction)) {
			LiveRecorder.getInstance().stopLive("");
		}
	}
}
