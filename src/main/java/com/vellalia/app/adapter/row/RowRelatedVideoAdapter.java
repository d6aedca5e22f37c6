/*
 * Inflates a related-video row with a name, an icon and a clickable area, and binds a Video to it.
 * The video is stored as the tag of the clickable area, so a click handler gets it back from the
 * clicked view itself.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.Video;
import com.vellalia.recorder.R;

public class RowRelatedVideoAdapter {

	public static View createView(Context context){
		View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_related_item, null);
		ViewHolder holder = new ViewHolder();
		holder.name = (TextView) convertView.findViewById(R.id.tv_video_name);
		holder.iv_video_icon = (ImageView) convertView.findViewById(R.id.iv_video_icon);
		holder.ll_click = (LinearLayout) convertView.findViewById(R.id.ll_click);
		convertView.setTag(holder);
		return convertView;
	}
	
	public static void bindView(Video video, View view,Context context){
		ViewHolder holder = (ViewHolder) view.getTag();
		// The title is passed without a "" prefix, so a null title is not turned into the text
		// "null" as in the other rows.
		holder.name.setText(video.getTitle());
		AppContext.displayImage(video.getVideo_pic(), holder.iv_video_icon);
		// Tagging the clickable area with the current video means the handler reads the video
		// bound last, even after the view is reused.
		holder.ll_click.setTag(video);
		holder.ll_click.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Video tag_video = (Video) view.getTag();
			}
		});
	}
	
	static class ViewHolder {
		TextView name;
		ImageView iv_video_icon;
		LinearLayout ll_click;
	}
}
