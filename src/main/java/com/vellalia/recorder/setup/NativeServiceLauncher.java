/*
 * Starts the app's native helper binary with superuser rights and waits for it to come up.
 * runRootCommand opens an su shell, exports LEYOHOME and a library path under it, runs the binary
 * from the files directory and exits, reporting success by the shell's exit code.
 * startNativeService launches the binary in the background once and then polls LiveRecorder once a
 * second for the server. executeSetupTask starts ResourceInstallTask, which installs the binary
 * and then calls startNativeService.
 */
package com.vellalia.recorder.setup;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.vellalia.app.AppContext;
import com.vellalia.recorder.live.LiveRecorder;

import java.io.DataOutputStream;

public class NativeServiceLauncher {

	/**
	 * Exit code of the last su shell, shared by all calls.
	 */
	private static int exitCode;
	/**
	 * startNativeService returns SUCCES, FAIL or RETRY; NOPHONE is not produced in this class.
	 */
	public static enum LaunchResult { SUCCES, FAIL, RETRY, NOPHONE};

	public static boolean runRootCommand(final String homePath, String commands) {
		Process process = null;
		DataOutputStream os = null;
		Log.d(TAG, " path: " + homePath + " name" + commands);
		try {

			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes("export LEYOHOME=" + homePath + "\n");
			os.writeBytes("export LD_LIBRARY_PATH=$LEYOHOME/lib:$LD_LIBRARY_PATH\n");
			// For example, homePath "H" and commands "svc &" run "H/files/svc &".
			os.writeBytes(homePath + "/files/" + commands + "\n");
			// Without this exit, the shell would keep reading its input and waitFor would not
			// return.
			os.writeBytes("exit\n");
			os.flush();
			// Blocks until the shell ends; a trailing & lets the shell exit while the binary keeps
			// running.
			exitCode = process.waitFor();
			if (exitCode != 0) {
				return false;
			} else
				return true;

		} catch (Exception e) {
			Log.d(TAG, "get root err: " + e.getMessage());
			e.printStackTrace();
			return false;
		} catch (Error e) {
			Log.d(TAG, "get root err: " + e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			// A failed close skips the process cleanup
			try {
				if (os != null) {
					os.close();
				}
				if (process != null) {
					try {
						// exitValue throws IllegalThreadStateException while the process is still
						// alive, which leads to destroy.
						process.exitValue();
					} catch (IllegalThreadStateException e) {
						e.printStackTrace();
						process.destroy();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static final String TAG = NativeServiceLauncher.class.getName();

	public static LaunchResult startNativeService(final String homePath, final String command,
			Activity context) {

		PackageInfo pinfo = null;
		try {
			pinfo = AppContext.getAppContext()
					.getPackageManager()
					.getPackageInfo(AppContext.getAppContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		@SuppressWarnings("unused")
		int appVersionCode = pinfo.versionCode;
		@SuppressWarnings("unused")
		String appVersionName = pinfo.versionName;

		long timeout = 0;
		try {
			while (!LiveRecorder.getInstance().isServerExist()) {

				// The binary is launched only on the first pass, in the background; if su fails,
				// the result is FAIL.
				if (timeout == 0 && runRootCommand(homePath, command + " &") == false) {
					return LaunchResult.FAIL;
				}
				Log.e(TAG, "run native service");
				Thread.sleep(1000);
				timeout++;
				// Trace: the server is checked at timeout 0 through 5, with a sleep after each
				// check; after the sixth sleep timeout becomes 6 and the result is RETRY.
				if (timeout > 5) {
					return LaunchResult.RETRY;
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			// An interrupt during the wait counts as RETRY.
			return LaunchResult.RETRY;
		}
		return LaunchResult.SUCCES;
	}

	public static void executeSetupTask(final SetupListener setupListener,
			final Activity pContext) {
		// AsyncTask.execute must be called on the main thread.
		new ResourceInstallTask(setupListener, pContext).execute();
	}

}
