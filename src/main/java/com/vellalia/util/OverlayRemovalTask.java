/*
 * Timeout side of the focus check. SystemSettingsHelper.showFocusOverlay posts this task with a
 * delay. When it runs, it removes the overlay, clears the handler's other pending work and reports
 * false. FocusOverlayView cancels it if focus changes first.
 */
package com.vellalia.util;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

final class OverlayRemovalTask implements Runnable {
	final WindowManager windowManager;
	final View view;
	final Handler handler;
	final SystemSettingsHelper.ResultCallback callback;

	OverlayRemovalTask(WindowManager windowManager, View view, Handler handler, SystemSettingsHelper.ResultCallback callback) {
		this.windowManager = windowManager;
		this.view = view;
		this.handler = handler;
		this.callback = callback;
	}
	@Override
	public void run () {
		windowManager.removeView(OverlayRemovalTask.this.view);
		handler.removeCallbacksAndMessages(null);
		callback.onResult(false);
	}
}
