/*
 * Lists received gift records, one row per GiftReceivedInfo, with rows created and bound by
 * RowGiftReceivedHistoryAdapter and recycled rows reused.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowGiftReceivedHistoryAdapter;
import com.vellalia.app.bean.GiftReceivedInfo;

public class GiftReceivedHistoryAdapter extends AbstractAdapter<GiftReceivedInfo> {

	public GiftReceivedHistoryAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = RowGiftReceivedHistoryAdapter.createView(mContext);
		}
		// Runs on every call, so a recycled row always shows the record at this position.
		RowGiftReceivedHistoryAdapter.bindView(convertView, getItem(position));
		return convertView;
	}
}
