/*
 * Shows published videos grouped by ManagerVideoInfo: each row is built by RowPublishedAdapter
 * from one entry's video list, and a share tap inside a row is passed up to the ShareCallBack set
 * on this adapter.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowPublishedAdapter;
import com.vellalia.app.adapter.row.RowPublishedAdapter.ShareCallback;
import com.vellalia.app.bean.ManagerVideoInfo;
import com.vellalia.app.bean.Video;

import java.util.ArrayList;
import java.util.List;

public class PublishedAdapter extends AbstractAdapter<Video> {

	private List<ManagerVideoInfo> mManagerItems = new ArrayList<ManagerVideoInfo>();

	private LoaderManager loaderManager;

	public static int keepPosition = 0;
	ShareCallBack shareCallback;
	public PublishedAdapter(Activity context, LoaderManager manager) {
		super(context);
		loaderManager = manager;
	}

	public void updateData(List<ManagerVideoInfo> items) {
		// Appends rather than replaces; clearItem empties the list for a fresh load.
		mManagerItems.addAll(items);
	}

	@Override
	public int getCount() {
		// The count follows the ManagerVideoInfo groups, so there is one row per group, not one
		// per video.
		return mManagerItems != null ? mManagerItems.size() : 0;
	}

	@Override
	public void clearItem() {
		mManagerItems.clear();
		super.clearItem();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = RowPublishedAdapter.create(mContext);
		}
		RowPublishedAdapter.bindView(mContext, convertView,
				mManagerItems.get(position).getVideoList(), loaderManager, new ShareCallback() {
					
					@Override
					public void share(Video video) {
						// The share listener may be unset, in which case share taps are ignored.
						if(shareCallback!=null){
							shareCallback.share(video);
						}
					}
				});
		return convertView;
	}
	public void setShareCallBack(ShareCallBack shareCallback) {
		this.shareCallback=shareCallback;
	}
	public interface ShareCallBack{
		void share(Video video);
	}

}
