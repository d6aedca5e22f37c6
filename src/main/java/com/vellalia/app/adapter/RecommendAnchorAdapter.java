/*
 * Lists recommended User entries. RowRecommendAnchorAdapter creates a row when none is recycled
 * and binds each row to its user.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowRecommendAnchorAdapter;
import com.vellalia.app.bean.User;

public class RecommendAnchorAdapter extends AbstractAdapter<User> {
	
	public RecommendAnchorAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if( view == null){
			view = RowRecommendAnchorAdapter.createView(mContext);
		}
		RowRecommendAnchorAdapter.bindView(view, getItem(position));
		return view;
	}
}
