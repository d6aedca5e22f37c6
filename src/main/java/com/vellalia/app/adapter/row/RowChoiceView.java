/*
 * Fills a list row that holds two video cards side by side, taking at most the first two Videos
 * from the list passed to bindView. create inflates the row and stores all card views in a tagged
 * ViewHolder, and bindView reads it back, so it needs a view made by create. Each filled card
 * shows the uploader's name and avatar, the video picture, the title, and a duration formatted by
 * getTime. A card with no matching video is made INVISIBLE.
 */
package com.vellalia.app.adapter.row;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.Video;
import com.vellalia.recorder.R;

import java.util.List;

public class RowChoiceView {
	public static View create(Context context) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.adapter_choice_item, null);
		ViewHolder holder = new ViewHolder();
		holder.tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
		holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
		holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
		holder.iv_video = (ImageView) view.findViewById(R.id.iv_video);
		holder.iv_user_head = (ImageView) view.findViewById(R.id.iv_user_head);
		holder.tv_video_title_two = (TextView) view.findViewById(R.id.tv_video_title_two);
		holder.tv_name_two = (TextView) view.findViewById(R.id.tv_name_two);
		holder.tv_time_two = (TextView) view.findViewById(R.id.tv_time_two);
		holder.iv_video_two = (ImageView) view.findViewById(R.id.iv_video_two);
		holder.iv_user_head_two = (ImageView) view.findViewById(R.id.iv_user_head_two);
		holder.linearLayoutOne = (LinearLayout) view.findViewById(R.id.linearLayoutOne);
		holder.linearLayoutTwo = (LinearLayout) view.findViewById(R.id.linearLayoutOne_two);
		view.setTag(holder);
		return view;
	}

	public static void bindView(Activity activity, View v, List<Video> datas) {
		ViewHolder holder = (ViewHolder) v.getTag();
		int datasize = datas.size();
		// The loop covers exactly two slots and ignores any items past the second. A list with one
		// video fills only the first card, and an empty list hides both.
		for(int i=0;i<2;i++){
			if(i<datasize) {
				final Video video = datas.get(i);
				if(i==0){
					holder.linearLayoutOne.setVisibility(View.VISIBLE);
					holder.tv_name.setText(video.getUser().getUsername());
					AppContext.displayImage(video.getUser().getAvatar(), holder.iv_user_head);
					AppContext.displayImage(video.getVideo_pic(), holder.iv_video);
					holder.tv_video_title.setText(video.getTitle());
					// A null or empty time string gives a blank label. Otherwise the string must
					// parse as an integer, and a non-numeric value throws NumberFormatException.
					if (TextUtils.isEmpty(video.getTime())) {
						holder.tv_time.setText("");
					} else {
						holder.tv_time.setText(getTime(Integer.valueOf(video.getTime())));
					}
					holder.linearLayoutOne.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					});
				}else if(i==1){
					holder.linearLayoutTwo.setVisibility(View.VISIBLE);
					holder.tv_name_two.setText(video.getUser().getUsername());
					AppContext.displayImage(video.getUser().getAvatar(), holder.iv_user_head_two);
					AppContext.displayImage(video.getVideo_pic(), holder.iv_video_two);
					holder.tv_video_title_two.setText(video.getTitle());
					if (TextUtils.isEmpty(video.getTime())) {
						holder.tv_time_two.setText("");
					} else {
						holder.tv_time_two.setText(getTime(Integer.valueOf(video.getTime())));
					}
					holder.linearLayoutTwo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					});
				}
			}else{
				if(i==0){
					// INVISIBLE rather than GONE keeps the hidden card's space in the layout.
					holder.linearLayoutOne.setVisibility(View.INVISIBLE);
				}else if(i==1){
					holder.linearLayoutTwo.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	/**
	 * Splits a count of seconds into hours, minutes and seconds, and shows hours only when
	 * non-zero. For example, 3725 gives 62 total minutes, so 1 hour, 2 minutes and 5 seconds, or
	 * 01:02:05. 125 gives 02:05.
	 */
	public static String getTime(int time) {
		int totalMinutes = time / 60;
		int hour = totalMinutes / 60;
		int second = time % 60;
		int minute = totalMinutes % 60;

		if (hour > 0) {
			return String.format("%02d:%02d:%02d", hour, minute, second);
		} else {
			return String.format("%02d:%02d", minute, second);
		}
	}
	private static class ViewHolder {
		public TextView tv_video_title;
		public TextView tv_name;
		public TextView tv_time;
		public ImageView iv_video;
		public ImageView iv_user_head;
		public TextView tv_video_title_two;
		public TextView tv_name_two;
		public TextView tv_time_two;
		public ImageView iv_video_two;
		public ImageView iv_user_head_two;
		public LinearLayout linearLayoutOne;
		public LinearLayout linearLayoutTwo;
	}
}
