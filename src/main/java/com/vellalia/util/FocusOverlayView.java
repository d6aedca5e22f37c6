/*
 * Zero-size overlay that reports success as soon as its window focus changes. It cancels the
 * pending timeout posted on the shared handler, detaches itself if still attached, and calls the
 * callback with true. OverlayRemovalTask reports false if this never happens in time.
 */
package com.vellalia.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

final class FocusOverlayView extends View {
	final WindowManager windowManager;
	final Handler handler;
	final SystemSettingsHelper.ResultCallback callback;

	FocusOverlayView(Context context, Handler handler, WindowManager windowManager, SystemSettingsHelper.ResultCallback callback) {
		super(context);
		this.handler = handler;
		this.callback = callback;
		this.windowManager = windowManager;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Clearing the handler drops the pending OverlayRemovalTask, so that task will not also
		// remove the view and report false.
		handler.removeCallbacksAndMessages(null);
			
		if (getParent() != null) {
			windowManager.removeView(FocusOverlayView.this);
		}
		callback.onResult(true);
	}
}
