/*
 * Lists gift exchange history records, one row per GiftExchangeInfo, with row creation and binding
 * delegated to RowGiftExchangeHistoryAdapter and recycled rows reused when offered.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowGiftExchangeHistoryAdapter;
import com.vellalia.app.bean.GiftExchangeInfo;

public class GiftExchangeHistoryAdapter extends AbstractAdapter<GiftExchangeInfo> {

	public GiftExchangeHistoryAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = RowGiftExchangeHistoryAdapter.createView(mContext);
		}
		// Runs on every call, so a recycled row is overwritten with the record at this position.
		RowGiftExchangeHistoryAdapter.bindView(convertView, getItem(position));
		return convertView;
	}
}
