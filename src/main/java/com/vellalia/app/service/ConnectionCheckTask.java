/*
 * Timer task that, on each tick, sends ChatService an action_check_connection start intent, so the
 * check runs in onStartCommand rather than on the Timer thread.
 */
package com.vellalia.app.service;

import android.content.Intent;

import com.vellalia.app.AppContext;

import java.util.TimerTask;

class ConnectionCheckTask extends TimerTask {
	final ChatService service;
	
	ConnectionCheckTask(ChatService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		Intent i = new Intent(service.getApplicationContext(), ChatService.class);
		i.setAction("action_check_connection");
		AppContext.getInstance().startService(i);
	}
}
