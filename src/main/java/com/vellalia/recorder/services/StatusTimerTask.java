/*
 * Timer task that sends one LiveRecorder ping per run, on the Timer's own thread every 5000 ms.
 */
package com.vellalia.recorder.services;

import java.util.TimerTask;

import com.vellalia.recorder.live.LiveRecorder;

class StatusTimerTask extends TimerTask {
	
	final FloatWindowService service;
	
	StatusTimerTask(FloatWindowService service){
		this.service = service;
	}

	@Override
	public void run() {
		LiveRecorder.getInstance().ping();
	}
}
