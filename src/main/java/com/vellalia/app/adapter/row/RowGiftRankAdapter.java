/*
 * Fills a gift ranking row with the username, the reward count and a rank badge.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;

public class RowGiftRankAdapter {
	public static View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_gift_rank, null);
		ViewHolder holder = new ViewHolder();
		holder.tv_rank = (TextView) view.findViewById(R.id.tv_rank);
		holder.tv_username = (TextView) view.findViewById(R.id.tv_username);
		holder.tv_reward_count = (TextView) view.findViewById(R.id.tv_reward_count);
		view.setTag(holder);
		return view;
	}
	public static void bindView(Context context, View view, User user, int rank) {
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.tv_username.setText(user.getUsername()+"");
		holder.tv_reward_count.setText(user.getReward_count() + "");
		// The rank text is cleared first, so a badge row never keeps a number from an earlier
		// bind.
		holder.tv_rank.setText("");
		// Ranks below 4 get a red count and a drawable named gift_rank_ plus the rank; for
		// example, rank 2 looks up gift_rank_2. When getIdentifier finds no such drawable and
		// returns 0, reward_bg is used. Ranks of 4 and up show the number as text on reward_bg
		// with a black count.
		if(rank < 4){
			holder.tv_reward_count.setTextColor(Color.parseColor("#FFC41111"));
			int res = context.getResources().getIdentifier("gift_rank_" + rank, "drawable", context.getPackageName());
			if(res == 0){
				res = R.drawable.reward_bg;
			}
			holder.tv_rank.setBackgroundResource(res);
		}else{
			holder.tv_rank.setText(rank+"");
			holder.tv_reward_count.setTextColor(Color.parseColor("#FF000000"));
			holder.tv_rank.setBackgroundResource(R.drawable.reward_bg);
		}
	}

	static class ViewHolder {
		TextView tv_rank;
		TextView tv_username;
		TextView tv_reward_count;
	}

}
