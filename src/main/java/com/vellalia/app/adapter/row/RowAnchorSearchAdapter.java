/*
 * Inflates an anchor search row and leaves all filling to UserViewBinder.bindUserInfo, which
 * receives the whole row view. The ViewHolder is empty, is only set as the tag, and holds no
 * references.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.util.UserViewBinder;

public class RowAnchorSearchAdapter {
	public static View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_anchor_search_list, null);
		ViewHolder holder = new ViewHolder();
		view.setTag(holder);
		return view;
	}
	public static void bindView(Context context, View view, User user) {
		ViewHolder holder = (ViewHolder) view.getTag();
		UserViewBinder.bindUserInfo(context, user, view);
	}
	static class ViewHolder {

	}
}
