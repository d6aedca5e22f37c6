/*
 * Shows hot barrage strings as single-text rows, keeping a ViewHolder in each row's tag so
 * recycled rows skip the findViewById lookup.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.recorder.R;

import java.util.List;

public class HotDanmuAdapter extends AbstractAdapter<String> {

	public HotDanmuAdapter(Activity activity) {
		super(activity);
	}

	public HotDanmuAdapter(Activity activity, List<String> list) {
		super(activity, list);
		addAllItem(list);
		mContext = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent; the holder is created and tagged only for new rows, then
			// read back from the tag on reuse.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_barrage, null);
			holder = new ViewHolder();
			holder.barrage = (TextView) convertView.findViewById(R.id.barrage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Concatenating with an empty string turns a null item into the text "null" instead of
		// passing null to setText.
		holder.barrage.setText(""+getItem(position));
		return convertView;
	}

	/**
	 * Caches the row's TextView, stored as the view tag when the row is first inflated.
	 */
	class ViewHolder {

		private TextView barrage;
	}
}
