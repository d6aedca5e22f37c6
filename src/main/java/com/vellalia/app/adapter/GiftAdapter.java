/*
 * Shows gifts as list rows, creating each row view through RowGiftAdapter when none can be
 * recycled and binding it to the gift at its position.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowGiftAdapter;
import com.vellalia.app.bean.Gift;

public class GiftAdapter extends AbstractAdapter<Gift> {

	public GiftAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = RowGiftAdapter.createView(mContext);
		}
		// Binding runs for new and recycled rows alike, so a reused row loses the previous gift's
		// data.
		RowGiftAdapter.bindView(convertView, getItem(position), mContext);
		return convertView;
	}
}
