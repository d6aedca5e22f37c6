/*
 * Makes share-option rows: createView inflates the item and stores a ViewHolder as its tag, and
 * bindView reads that tag to set the platform icon and its label.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.recorder.R;

public class CustomShareItemRowAdapter {
	public static View createView(Context context) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.custom_share_item, null);
		ViewHolder holder = new ViewHolder();
		holder.iv_platform = (ImageView) convertView
				.findViewById(R.id.iv_platform);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		convertView.setTag(holder);
		return convertView;
	}

	public static void bindView(Context context, View convertView, String name,
			int res_id) {
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.iv_platform.setImageResource(res_id);
		// Concatenating with an empty string always yields a String, so a null name shows as the
		// word null.
		holder.tv_name.setText("" + name);
	}

	static class ViewHolder {
		ImageView iv_platform;
		TextView tv_name;
	}

}
