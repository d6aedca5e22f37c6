/*
 * Lists Video items through SmartVideoListRowAdapter, which creates a row view only when none is
 * recycled and binds a video on every call.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.SmartVideoListRowAdapter;
import com.vellalia.app.bean.Video;

import java.util.List;

public class SmartVideoListAdapter extends AbstractAdapter<Video> {
	
	public SmartVideoListAdapter(Activity context) {
		super(context);
	}
	
	public SmartVideoListAdapter(Activity context,List<Video> data) {
		   this(context);
	       // Runs after this(context), so the base adapter is set up before the initial data is
	       // added.
	       addAllItem(data);
	}

	/**
	 * 获取内容视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = SmartVideoListRowAdapter.create(mContext);
		}
		SmartVideoListRowAdapter.bindView(mContext,convertView,getItem(position));
		return convertView;
	}

}
