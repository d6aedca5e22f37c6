/*
 * Lists custom barrage entries for management, binding each row with the current delete Callback
 * so the row can report a removal through onDelete.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowHotDanmukusManageAdapter;
import com.vellalia.app.bean.CustomDanmu;

public class HotDanmukusManageAdapter extends AbstractAdapter<CustomDanmu> {

	private Callback mCallback;
	public interface Callback{
		void onDelete(CustomDanmu item);
	}

	public HotDanmukusManageAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = RowHotDanmukusManageAdapter.createView(mContext);
		}
		// The callback is read at bind time, so a row bound before setOnItemDeleteListener was
		// called received the earlier value until it is bound again.
		RowHotDanmukusManageAdapter.bindView(convertView, getItem(position), mCallback);
		return convertView;
	}

	public void setOnItemDeleteListener(Callback callback) {
		mCallback = callback;
	}
}
