/*
 * Background task that makes the native service binary in the app's files directory match the copy
 * bundled in assets, then launches it through NativeServiceLauncher and passes the LaunchResult to
 * the SetupListener. When the server is already running and the binary is current, it returns
 * SUCCES without relaunching. Otherwise a running server is shut down before its file is replaced.
 * onPrepare runs on the UI thread before the work, and onResult after it.
 */
package com.vellalia.recorder.setup;

import android.app.Activity;
import android.os.AsyncTask;

import com.vellalia.app.AppContext;
import com.vellalia.recorder.live.LiveRecorder;
import com.vellalia.recorder.setup.NativeServiceLauncher.LaunchResult;
import com.vellalia.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

final class ResourceInstallTask extends AsyncTask<Void, Void, LaunchResult> {

	final SetupListener setupListener;
	final Activity activity;
	
	ResourceInstallTask(final SetupListener setupListener, final Activity activity) {
		this.setupListener = setupListener;
		this.activity = activity;
	}

	@Override
	protected LaunchResult doInBackground(Void... params) {
		
		String appHomePath = AppContext.getAppContext().getFilesDir()
				.getParentFile().getPath();
		String leyoServiceName = FileUtils.getLeyoServiceName();
		// The binary sits beside other app files in the files directory under the app's data
		// directory.
		String leyoServPath = appHomePath + "/files/" + leyoServiceName;
		File currentLeyoFile = new File(leyoServPath);
		
		if (LiveRecorder.getInstance().isServerExist() == true) {

			if (currentLeyoFile.exists() == true) {
				
				try {
					InputStream oldService = new FileInputStream(currentLeyoFile);
					InputStream newService = AppContext.getAppContext().getAssets().open(leyoServiceName);
					
					// A running service with an up-to-date binary needs no restart
					if (FileUtils.isSameContent(oldService, newService)) {
						return LaunchResult.SUCCES;
					}
					// Shut down before the file is deleted and copied, so the new binary is the
					// one that gets launched.
					LiveRecorder.getInstance().shutdown();
					
					currentLeyoFile.delete();
					FileUtils.copyAssetToFile(leyoServPath, leyoServiceName);
					currentLeyoFile.setExecutable(true, true);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			} else {
				// A running server without its file on disk is also stopped and then installed
				// fresh.
				LiveRecorder.getInstance().shutdown();
				
				FileUtils.copyAssetToFile(leyoServPath, leyoServiceName);
				currentLeyoFile.setExecutable(true, true);
			}

		} else {
			
			
			if (currentLeyoFile.exists() == true) {
				
				try {
					InputStream oldService = new FileInputStream(currentLeyoFile);
					InputStream newService = AppContext.getAppContext().getAssets().open(leyoServiceName);
					
					// With no server running, the file is replaced only when its content differs
					// from the asset.
					if (!FileUtils.isSameContent(oldService, newService)) {
						currentLeyoFile.delete();
						FileUtils.copyAssetToFile(leyoServPath, leyoServiceName);
						currentLeyoFile.setExecutable(true, true);
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			} else {
				FileUtils.copyAssetToFile(leyoServPath, leyoServiceName);
				currentLeyoFile.setExecutable(true, true);
			}
		}

		// Reached on every path except the early SUCCES, and it blocks for up to about six seconds
		// of polling.
		final LaunchResult result = NativeServiceLauncher.startNativeService(appHomePath, leyoServiceName, activity);
		
		return result;
	}


	@Override
	protected void onPostExecute(LaunchResult result) {
		notifyResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		setupListener.onPrepare();
	}

	/**
	 * The listener gets the result on the UI thread through onPostExecute.
	 */
	protected void notifyResult(LaunchResult result) {
		super.onPostExecute(result);
		setupListener.onResult(result);
	}
}
