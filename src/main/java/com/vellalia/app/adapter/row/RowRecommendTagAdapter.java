/*
 * Inflates a live-tag row with an image and a label, keeping both in a ViewHolder set as the
 * view's tag. bindView shows the tag name (a null name becomes "null") and loads the tag's picture
 * URL into the image.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.LiveTag;
import com.vellalia.recorder.R;

public class RowRecommendTagAdapter {

	public static View createView(Context context) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.item_live_recommend_tag, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mTagImageView = (ImageView) convertView.findViewById(R.id.iv_tag);
		viewHolder.mTagTextView = (TextView) convertView.findViewById(R.id.tv_tag);
		convertView.setTag(viewHolder);
		return convertView;
	}

	public static void bindView(Context activity, View convertView, LiveTag liveTag) {
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.mTagTextView.setText("" + liveTag.getName());
		AppContext.displayImage(liveTag.getPic_url(), viewHolder.mTagImageView);
	}

	/**
	 * The private fields are still reachable from createView and bindView, because the holder is
	 * nested in the same class.
	 */
	public static class ViewHolder {
		private ImageView mTagImageView;
		private TextView mTagTextView;
	}
}
