/*
 * Copies paging data from a received broadcast's extras into the image viewer activity's fields.
 * It then pushes the URL list, the next title and the has-next flag into that activity's pager.
 */
package com.baidu.tieba.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ImageViewerReceiver extends BroadcastReceiver {

	final ImageViewerActivity activity;

	ImageViewerReceiver(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.hasNext = intent.getBooleanExtra("hasnext", false);
		activity.nextTitle = intent.getStringExtra("nexttile");
		activity.urlList = intent.getStringArrayListExtra("url");
		activity.count = intent.getIntExtra("count", -1);
		int index = intent.getIntExtra("index", -1);
		activity.imagePager.setUrlData(activity.urlList);
		activity.imagePager.setNextTitle(activity.nextTitle);
		activity.imagePager.setHasNext(activity.hasNext);
		// A missing "index" extra yields -1, so the current page moves only when the broadcast
		// names a position; activity.index is set before getPagerPosition is called.
		if (index >= 0) {
			activity.index = index;
			activity.imagePager.setCurrentItem(activity.getPagerPosition(), false);
		}
	}

}
