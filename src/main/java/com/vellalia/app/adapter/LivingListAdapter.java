/*
 * Shows rows of live video groups, each row created and bound by RowIndexLivingAdapter from one
 * ManagerLiveInfo's video list, with the from value passed through to binding. getCount and
 * getView read only mManagerItems, which updateData fills and clearItem empties.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowIndexLivingAdapter;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.ManagerLiveInfo;

import java.util.ArrayList;
import java.util.List;

public class LivingListAdapter extends AbstractAdapter<LiveStream> {

	private  List<ManagerLiveInfo> mManagerItems = new ArrayList<>();
	private String from;
	
	public LivingListAdapter(Activity activity,String from) {
		super(activity);
		this.from = from;
	}

	/**
	 * Appends rather than replaces, so each call adds its rows after the existing ones.
	 */
	public void updateData(List<ManagerLiveInfo> list){
		mManagerItems.addAll(list);
		notifyDataSetChanged();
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

		View view = convertView;
		
		if (view == null){
			// Only new rows are created here; a recycled row is just rebound below.
			view = RowIndexLivingAdapter.createVideoView(mContext);
		}

		RowIndexLivingAdapter.bindVideoView(mContext, view, position,  mManagerItems.get(position).getVideoList(), from);
		
		return view;
	}

}
