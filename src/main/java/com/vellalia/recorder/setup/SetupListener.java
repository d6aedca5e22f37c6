/*
 * Callbacks for the setup task: onPrepare before the install starts and onResult with the launch
 * outcome, both on the UI thread.
 */
package com.vellalia.recorder.setup;

import com.vellalia.recorder.setup.NativeServiceLauncher.LaunchResult;

public interface SetupListener {

	void onPrepare();
	void onResult(LaunchResult result);
}
