/*
 * Lists users in a gift ranking, building rows through RowGiftRankAdapter and giving each row its
 * rank derived from the list position.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowGiftRankAdapter;
import com.vellalia.app.bean.User;

public class GiftRankAdapter extends AbstractAdapter<User> {

	public GiftRankAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = RowGiftRankAdapter.createView(mContext);
		}
		// The rank is position + 1, so the first row (position 0) shows rank 1 and the tenth row
		// shows rank 10.
		RowGiftRankAdapter.bindView(mContext, convertView, getItem(position), position + 1);
		return convertView;
	}
}
