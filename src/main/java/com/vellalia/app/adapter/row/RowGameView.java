/*
 * Inflates a two-item row whose halves come from included layouts that share the same child ids.
 * Each half's image, title, username, play count and time views are cached in one ViewHolder.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.R;
import com.vellalia.app.bean.Video;

public class RowGameView {
	/**
	 * Holds two parallel sets of views: the suffix one marks the first included block and two
	 * marks the second.
	 */
	static class ViewHolder {
		LinearLayout include_one,include_two;
		ImageView iv_one,iv_two;
		TextView tv_game_title_one,tv_game_time_one,tv_username_one,play_count_one,
		               tv_game_title_two,tv_game_time_two,tv_username_two,play_count_two;
		
		
	}

	public static View create(Context context, ViewGroup parent) {

		View result = LayoutInflater.from(context).inflate(
				R.layout.listview_manager_item, null);
		ViewHolder holder = new ViewHolder();
		holder.include_one = (LinearLayout) result.findViewById(R.id.include_one);
		holder.include_two = (LinearLayout) result.findViewById(R.id.include_two);
		// Lookups are scoped to each included container because both halves use identical ids;
		// searching from the root would return only the first match.
		holder.iv_one = (ImageView) holder.include_one.findViewById(R.id.iv_video_image);
		holder.tv_game_title_one = (TextView) holder.include_one.findViewById(R.id.tv_video_title);
		holder.tv_username_one = (TextView) holder.include_one.findViewById(R.id.tv_username);
		holder.play_count_one = (TextView) holder.include_one.findViewById(R.id.play_count);
		holder.tv_game_time_one = (TextView) holder.include_one.findViewById(R.id.tv_game_time);
		
		holder.iv_two = (ImageView) holder.include_two.findViewById(R.id.iv_video_image);
		holder.tv_game_title_two = (TextView) holder.include_two.findViewById(R.id.tv_video_title);
		holder.tv_username_two = (TextView) holder.include_two.findViewById(R.id.tv_username);
		holder.play_count_two = (TextView) holder.include_two.findViewById(R.id.play_count);
		holder.tv_game_time_two = (TextView) holder.include_two.findViewById(R.id.tv_game_time);
		result.setTag(holder);
		
		return result;
	}

	public static void bindView(Video video, View view) {
		// The tag is cast without a check, so the view must come from create.
		ViewHolder holder = (ViewHolder) view.getTag();
	}

}
