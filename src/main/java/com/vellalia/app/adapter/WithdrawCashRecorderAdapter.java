/*
 * Lists CnyExchangeHistory records. RowWithdrawCashRecorderAdapter creates a row view only when no
 * recycled one is available, and each call binds a record to the row view.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowWithdrawCashRecorderAdapter;
import com.vellalia.app.bean.CnyExchangeHistory;

public class WithdrawCashRecorderAdapter extends AbstractAdapter<CnyExchangeHistory> {
		
	public WithdrawCashRecorderAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = RowWithdrawCashRecorderAdapter.createView(mContext);
		}
		RowWithdrawCashRecorderAdapter.bindView(convertView, getItem(position));
		return convertView;
	}

}
