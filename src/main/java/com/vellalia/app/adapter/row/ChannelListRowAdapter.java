/*
 * Builds and fills list rows for channels. create inflates the row, sizes its picture and keeps
 * its child views in a ViewHolder set as the row's tag. bindView later reads that tag to show a
 * channel, so it must only get views made by create.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.Channel;
import com.vellalia.util.CommonUtils;
import com.vellalia.recorder.R;

public class ChannelListRowAdapter {
	public static class ViewHolder {
		ImageView mChannelPic;
		TextView mChannelName;
	}

	public static View create(Context context) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.channel_item_layout, null);

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mChannelPic = (ImageView) convertView
				.findViewById(R.id.channel_pic);

		// The picture's height is half the screen width, set on its layout params before layout.
		// For example, a screen 1080 px wide gives a picture 540 px tall.
		viewHolder.mChannelPic.getLayoutParams().height = (int) (CommonUtils
				.getScreenWidth(AppContext.getAppContext()) * 0.5);
		viewHolder.mChannelName = (TextView) convertView
				.findViewById(R.id.channel_name);

		convertView.setTag(viewHolder);

		return convertView;
	}

	public static void bindView(Fragment f, View convertView, Channel channel) {
		final ViewHolder holder = (ViewHolder) convertView.getTag();

		AppContext.displayImage(channel.getPic_url(), holder.mChannelPic);
		holder.mChannelName.setText(channel.getChannel_name());

	}
}
