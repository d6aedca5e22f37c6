/*
 * Calls the service's startLive on the handler thread while holding the lock of the service's
 * current running value.
 */
package com.vellalia.recorder.services;

class CreateViewRunnable implements Runnable {
	
	final FloatWindowService service;
	
	CreateViewRunnable(FloatWindowService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		synchronized (service.running) {
			service.startLive();
		}
	}
}
