/*
 * Builds and fills tag cells: createView inflates the layout and stores a ViewHolder with its text
 * view as the view's tag, and bindView reads that holder back, so it needs a view made by
 * createView.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.bean.Tag;
import com.vellalia.recorder.R;

/**
 * Grid cell of the recommended tags page: the tag name only.
 */
public class RowRecommendTagItemAdapter {

	public static View createView(Context context) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_name, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mTagTextView = (TextView) convertView.findViewById(R.id.tv_tag_name);
		convertView.setTag(viewHolder);
		return convertView;
	}

	public static void bindView(Context context, View convertView, Tag tag) {
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// The "" + prefix builds a string from the name, so a null name shows as "null".
		viewHolder.mTagTextView.setText("" + tag.getName());
	}

	public static class ViewHolder {
		private TextView mTagTextView;
	}
}
