/*
 * Lists Reply items. ReplyRowAdapter creates a row when none is recycled and binds every row to
 * its reply.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.ReplyRowAdapter;
import com.vellalia.app.bean.Reply;

public class ReplyAdapter extends AbstractAdapter<Reply> {

	public ReplyAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if( convertView == null){
			convertView = ReplyRowAdapter.createView(mContext);
		}
		// Reads the reply from mList directly rather than through getItem.
		ReplyRowAdapter.bindView(convertView, mList.get(position));

		return convertView;
	}
}
