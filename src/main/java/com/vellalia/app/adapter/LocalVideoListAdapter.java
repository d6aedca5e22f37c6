/*
 * Shows local video files from its own list, building and binding each row through
 * LocalVideoListRowAdapter. A row's delete button calls back into this adapter, which forwards the
 * row's position and video path to the listener set with setLocalVideoDeleteCallBack; deleteVideo
 * removes an entry by index.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.LocalVideoListRowAdapter;
import com.vellalia.app.adapter.row.LocalVideoListRowAdapter.DeleteCallBack;
import com.vellalia.app.bean.LocalVideoInfo;
import com.vellalia.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoListAdapter extends AbstractAdapter<LocalVideoInfo> {

	List<LocalVideoInfo> mLocalVideoInfoList = new ArrayList<LocalVideoInfo>();

	LocalVideoDeleteCallBack localVideoDeleteCallBack;

	public LocalVideoListAdapter(Activity context) {
		super(context);

	}

	/**
	 * Replaces the whole list, but only for a non-empty input; a null or empty list leaves the
	 * current entries in place.
	 */
	public void addVideo(List<LocalVideoInfo> videos) {
		if (!CollectionUtils.isEmpty(videos)) {
			mLocalVideoInfoList.clear();
			mLocalVideoInfoList.addAll(videos);
		}
	}

	/**
	 * The index must lie within the list, since List.remove throws IndexOutOfBoundsException
	 * otherwise; an empty list is left alone.
	 */
	public void deleteVideo(int poisition) {
		if (!CollectionUtils.isEmpty(mLocalVideoInfoList)) {
			mLocalVideoInfoList.remove(poisition);
		}
	}

	@Override
	public int getCount() {
		return (mLocalVideoInfoList != null ? mLocalVideoInfoList.size() : 0);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LocalVideoListRowAdapter.createView(mContext);
		}
		LocalVideoListRowAdapter.bindView(mContext, convertView,
				mLocalVideoInfoList.get(position),
				new DeleteCallBack() {

					@Override
					public void delete() {
						// The listener is optional, so a click before setLocalVideoDeleteCallBack
						// has been called does nothing.
						if (localVideoDeleteCallBack != null) {
							localVideoDeleteCallBack.delete(position,
									mLocalVideoInfoList.get(position)
											.getVideoPath());
						}
					}
				});
		return convertView;
	}

	@Override
	public void clearItem() {
		mLocalVideoInfoList.clear();
		super.clearItem();
	}

	public interface LocalVideoDeleteCallBack {
		void delete(int poisition, String path);
	}

	public void setLocalVideoDeleteCallBack(
			LocalVideoDeleteCallBack localVideoDeleteCallBack) {
		this.localVideoDeleteCallBack = localVideoDeleteCallBack;
	}

}
