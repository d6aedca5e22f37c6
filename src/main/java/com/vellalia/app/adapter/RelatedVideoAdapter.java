/*
 * Lists related Video items. RowRelatedVideoAdapter creates rows and binds each one with its video
 * and the Activity kept by the constructor.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowRelatedVideoAdapter;
import com.vellalia.app.bean.Video;

public class RelatedVideoAdapter extends AbstractAdapter<Video> {

	/**
	 * Kept as an Activity because the row binder takes it as a separate argument.
	 */
	private Activity activity;

	public RelatedVideoAdapter(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null ){
			view = RowRelatedVideoAdapter.createView(mContext);
		}
		RowRelatedVideoAdapter.bindView(getItem(position), view, activity);
		return view;
	}
}
