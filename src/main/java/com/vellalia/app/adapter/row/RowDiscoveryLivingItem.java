/*
 * Fills a discovery row for a live stream with its title, snapshot image and live viewer count,
 * loading the image through AppContext.displayImage. createView stores the three child views in a
 * ViewHolder tag, and bindView casts that tag back, so it expects a view made by createView.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.recorder.R;

public class RowDiscoveryLivingItem {

	public static class ViewHolder {
		private ImageView mSnapshotImageView;
		private TextView mTitleTextView;
		private TextView mLiveCountTextView;
	}

	public static View createView(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.item_discovery_living, null);
		ViewHolder holder = new ViewHolder();
		holder.mSnapshotImageView = (ImageView) view.findViewById(R.id.iv_snapshot);
		holder.mTitleTextView = (TextView) view.findViewById(R.id.tv_title);
		holder.mLiveCountTextView = (TextView) view.findViewById(R.id.tv_live_count);
		view.setTag(holder);
		return view;
	}

	public static void bindView(View view, Context context, LiveStream stream){
		ViewHolder holder = (ViewHolder)view.getTag();
		// Concatenating with an empty string turns a null title into the text "null" instead of
		// throwing.
		holder.mTitleTextView.setText(stream.getTitle()+"");
		AppContext.displayImage(stream.getSnapshot(), holder.mSnapshotImageView);
		holder.mLiveCountTextView.setText(stream.getLive_user_count() + "");
	}

}
