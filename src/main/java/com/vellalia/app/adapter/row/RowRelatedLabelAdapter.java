/*
 * Builds and fills label rows on the tag name layout: createView keeps the found text view in a
 * ViewHolder set as the view's tag, and bindView casts that tag back, so it only works on views
 * from createView.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.bean.Tag;
import com.vellalia.recorder.R;

/**
 * Row of the related labels list: the label name only.
 */
public class RowRelatedLabelAdapter {

	public static View createView(Context context) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_name, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mLabelTextView = (TextView) convertView.findViewById(R.id.tv_tag_name);
		convertView.setTag(viewHolder);
		return convertView;
	}

	public static void bindView(Tag label, View convertView) {
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// Concatenating with "" turns the name into a string, so a null name shows as "null".
		viewHolder.mLabelTextView.setText("" + label.getName());
	}

	public static class ViewHolder {
		private TextView mLabelTextView;
	}
}
