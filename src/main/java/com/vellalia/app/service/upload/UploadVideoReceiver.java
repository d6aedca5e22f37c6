/*
 * Carries upload events from the upload service to the UI as broadcasts. Two static senders pack a
 * file path together with either a progress value or a whole UploadInfo under fixed action
 * strings. onReceive unpacks the same extras and hands them to the UploadStateDispatcher
 * singleton, so action and extra names must match exactly on both sides.
 */
package com.vellalia.app.service.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellalia.app.bean.UploadInfo;

public class UploadVideoReceiver extends BroadcastReceiver {

	public static void sendChangeBroadcast(Context context,
			UploadInfo uploadTask, String filepath) {
		Intent i = new Intent("action.com.leyo.app.service.upload.change");
		i.putExtra("extra_path", filepath);
		i.putExtra("extra_uploadTask_obj", uploadTask);
		// Limits delivery to receivers in this app's own package.
		i.setPackage(context.getPackageName());
		context.sendBroadcast(i);
	}

	public static void sendProgressBroadcast(Context context, String filepath,
			double progress) {
		Intent i = new Intent("action.com.leyo.app.service.upload.progress");
		i.putExtra("extra_path", filepath);
		i.putExtra("extra_progress", progress);
		context.sendBroadcast(i);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("action.com.leyo.app.service.upload.progress".equals(action)) {
			String filepath = intent
					.getStringExtra("extra_path");
			// A missing progress extra reads as 0.
			double progress = intent.getDoubleExtra(
					"extra_progress", 0);
			UploadStateDispatcher.getInstance().onProgress(filepath, progress);
		} else if ("action.com.leyo.app.service.upload.change".equals(action)) {
			String filepath = intent
					.getStringExtra("extra_path");
			UploadInfo uploadTask = (UploadInfo) intent
					.getSerializableExtra("extra_uploadTask_obj");
			UploadStateDispatcher.getInstance().onTaskChanged(uploadTask, filepath);
		}
	}

}
