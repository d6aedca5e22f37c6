/*
 * Lists installed-app entries, delegating row creation and binding to GamePackageRowAdapter and
 * reusing convertView when one is given.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.GamePackageRowAdapter;
import com.vellalia.app.bean.PackageGameInfo;

public class GamePackageAdapter extends AbstractAdapter<PackageGameInfo> {
	public GamePackageAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Binding happens only when position differs from getCount(); otherwise the view is
		// returned exactly as passed in.
		if (position != getCount()) {
			if (convertView == null) {
				convertView = GamePackageRowAdapter.createView(mContext);
			}
			GamePackageRowAdapter.bindView(mContext, convertView,
					mList.get(position));
		}
		return convertView;
	}
}
