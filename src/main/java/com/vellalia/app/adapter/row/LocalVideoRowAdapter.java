/*
 * Inflates a video list row, keeps its child views in a ViewHolder stored as the view's tag, and
 * sets the row's border background from the item's selection state. createView must run on a view
 * before bindView or updateClick, since both read the holder back from the tag.
 */
package com.vellalia.app.adapter.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.R;
import com.vellalia.app.bean.LocalVideoInfo;
import com.vellalia.util.CommonUtils;

public class LocalVideoRowAdapter {

	private static int sColumnSize;

	@SuppressLint("ResourceAsColor")
	public static void bindView(Context context, View v, LocalVideoInfo info) {
		// Only the border background changes here; the thumbnail and path views are left
		// untouched.
		final ViewHolder holder = (ViewHolder) v.getTag();
		if (info.isSelected()) {
			holder.mBorderView.setBackgroundResource(R.drawable.timeline_channel_bg_selected);
		} else {
			holder.mBorderView.setBackgroundResource(R.drawable.channel_list_item_bg);
		}
	}

	public static View createView(final Context context) {
		// Screen width minus 80, split three ways with integer division: 1080 gives 1000 / 3 =
		// 333.
		sColumnSize = (CommonUtils.getScreenWidth(context) - 80) / 3;
		View convertView = LayoutInflater.from(context)
				.inflate(R.layout.timeline_share_video_list_item, null);
		ViewHolder holder = new ViewHolder();
		holder.mBorderView = (LinearLayout) convertView.findViewById(R.id.local_video_border_view);
		holder.mThubnailImage = (ImageView) convertView.findViewById(R.id.local_video_thubnail);
		holder.mFilePath = (TextView) convertView.findViewById(R.id.local_video_file_path);
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Applies the same selected or unselected border as bindView, for refreshing a single row when
	 * its selection changes.
	 */
	public static void updateClick(View v, LocalVideoInfo info) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (info.isSelected()) {
			holder.mBorderView.setBackgroundResource(R.drawable.timeline_channel_bg_selected);
		} else {
			holder.mBorderView.setBackgroundResource(R.drawable.channel_list_item_bg);
		}
	}

	public static class ViewHolder {
		public LinearLayout mBorderView;
		public ImageView mThubnailImage;
		public TextView mFilePath;
	}
}
