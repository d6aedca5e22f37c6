/*
 * Adapter whose row count comes from a list of ManagerVideoInfo entries that callers append with
 * updateData; clearItem empties that list and then the base class list.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.bean.ManagerVideoInfo;
import com.vellalia.app.bean.Video;
import com.vellalia.app.manager.VideoManager;

import java.util.ArrayList;
import java.util.List;

public class GameAdapter extends AbstractAdapter<Video> {

	private VideoManager videoManager;
	private List<ManagerVideoInfo> mManagerItems;

	public GameAdapter(Activity context) {
		super(context);
		videoManager = new VideoManager(context);
		mManagerItems = new ArrayList<ManagerVideoInfo>();
	}

	public void updateData(List<ManagerVideoInfo> items) {
		mManagerItems.addAll(items);
	}

	@Override
	public int getCount() {
		// The count follows mManagerItems, not the base class list, so rows appear only after
		// updateData has added entries.
		return mManagerItems.size();
	}

	@Override
	public void clearItem() {
		mManagerItems.clear();
		super.clearItem();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return convertView;
	}
}
