/*
 * Handler that turns message code 5 into a notification refresh on the owning service and ignores
 * all other codes.
 */
package com.vellalia.recorder.services;

import android.os.Handler;
import android.os.Message;

class FloatWindowHandler extends Handler {
	
	final FloatWindowService service;
	
	FloatWindowHandler(FloatWindowService service){
		this.service = service;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        // Code 5 is the tick that startLive sends first and that updateNotification re-posts every
        // 300 ms.
        case 5:
        	service.updateNotification();
            break;
		}
	
	}
}
