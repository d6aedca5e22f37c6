/*
 * Feeds Tag items to the recommended-tags page. RowRecommendTagItemAdapter creates a cell when no
 * recycled view is given and binds every cell to its tag.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowRecommendTagItemAdapter;
import com.vellalia.app.bean.Tag;

/** 推荐标签页面*/
public class RecommendTagGridViewAdapter extends AbstractAdapter<Tag> {

	public RecommendTagGridViewAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if( view == null ){
			view = RowRecommendTagItemAdapter.createView(mContext);
		}

		RowRecommendTagItemAdapter.bindView(mContext, view, getItem(position));

		return view;
	}


}
