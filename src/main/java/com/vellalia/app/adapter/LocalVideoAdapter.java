/*
 * Builds list rows for LocalVideoInfo items, creating a row only when none is recycled and then
 * binding it.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.LocalVideoRowAdapter;
import com.vellalia.app.bean.LocalVideoInfo;

public class LocalVideoAdapter extends AbstractAdapter<LocalVideoInfo> {

	public LocalVideoAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int i, View view, ViewGroup vg) {
		if (view == null) {
			view = LocalVideoRowAdapter.createView(mContext);
		}
		// Binding runs for recycled rows too, so the selection styling always matches the current
		// item.
		LocalVideoRowAdapter.bindView(mContext, view, mList.get(i));
		return view;
	}
}
