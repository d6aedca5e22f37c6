/*
 * Shows gifts as list rows, building a row through FullScreenRowGiftAdapter only when no recycled
 * view is offered and rebinding every row to the gift at its position.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.FullScreenRowGiftAdapter;
import com.vellalia.app.bean.Gift;

public class FullScreenGiftAdapter extends AbstractAdapter<Gift> {
	private int selectedPos = 0;

	public FullScreenGiftAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so a fresh one is built; otherwise
		// the old row is reused and rebound below.
		if (convertView == null) {
			convertView = FullScreenRowGiftAdapter.createView(mContext);
		}
		FullScreenRowGiftAdapter.bindView(convertView, getItem(position), mContext);
		return convertView;
	}

	public void setSelectedPos(int pos) {
		selectedPos = pos;
	}
}
