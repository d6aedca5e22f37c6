/*
 * Saves image bytes to the photo album on a background thread and reports the outcome to the
 * viewer activity as a toast. doInBackground turns the storage result into a message string.
 * onPostExecute and cancel both clear the activity's saveImageTask reference and close its loading
 * dialog.
 */
package com.baidu.tieba.image;

import com.baidu.tbadk.core.util.StorageUtil;
import com.baidu.tiebasdk.TiebaSDK;

final class SaveImageTask extends com.baidu.adp.lib.asynctask.BdAsyncTask {

	final ImageViewerActivity activity;

	@Override
	protected final Object doInBackground(Object... args) {
		String info = null;
		int saveImageState = StorageUtil.saveImageToAlbum(filePath, imageData, activity);

		// Result 0 gives the success string and -2 gives the SD card error message; every other
		// value gives the generic save-error string.
		switch (saveImageState) {
		case 0: {
			info = activity.getString(TiebaSDK.getStringIdByName(activity
					.getApplication(), "tieba_save_image_to_album"));
			break;
		}
		case -2: {
			info = StorageUtil.getSdCardErrorMessage();
			break;
		}
		default: {
			info = activity.getString(TiebaSDK.getStringIdByName(activity
					.getApplication(), "tieba_save_error"));
			break;
		}
		}
		return info;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String info = (String) result;
		super.onPostExecute(info);
		activity.showToast(info);
		activity.saveImageTask = null;
		activity.closeLoadingDialog();
	}

	public SaveImageTask(ImageViewerActivity activity, String filePath,
			byte[] imageData) {
		this.activity = activity;
		if (filePath != null) {
			this.filePath = filePath;
		}
		if (imageData != null) {
			this.imageData = imageData;
		}
	}

	@Override
	public final void cancel() {
		activity.saveImageTask = null;
		activity.closeLoadingDialog();
		super.cancel(true);
	}

	String filePath = null;
	
	byte[] imageData = null;

}
