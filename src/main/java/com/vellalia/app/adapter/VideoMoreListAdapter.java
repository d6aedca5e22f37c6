/*
 * Lists groups of videos: each row shows the video list of one ManagerVideoInfo. A helper named
 * VideoListAdapter from the cache package creates and binds the row views. The row count comes
 * only from mManagerItems, not from the base class item list.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.bean.ManagerVideoInfo;
import com.vellalia.app.bean.Video;
import com.vellalia.app.cache.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoMoreListAdapter extends AbstractAdapter<Video> {

	private VideoListAdapter videoManager;

	private List<ManagerVideoInfo> mManagerItems;

	public VideoMoreListAdapter(Activity context) {
		super(context);
		videoManager = new VideoListAdapter(context);
		mManagerItems = new ArrayList<ManagerVideoInfo>();
	}

	/**
	 * Adds to the existing groups instead of replacing them, and sends no change notification.
	 */
	public void updateData(List<ManagerVideoInfo> cache) {
		mManagerItems.addAll(cache);
	}

	@Override
	public int getCount() {
		return mManagerItems.size();
	}

	@Override
	public void clearItem() {
		mManagerItems.clear();
		super.clearItem();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = videoManager.createItemView();
		}
		videoManager.bindVideos(convertView, mManagerItems.get(position).getVideoList());
		return convertView;
	}

}
