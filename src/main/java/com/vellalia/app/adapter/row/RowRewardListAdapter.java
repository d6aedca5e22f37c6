/*
 * Inflates reward-list rows with a rank, a username and a reward count, and binds a User and its
 * rank number i. Ranks below 4 show a drawable badge and a red name; higher ranks show the number
 * on a shared background with a dark name.
 */
package com.vellalia.app.adapter.row;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.util.NumberFormatUtils;

public class RowRewardListAdapter {

	public static View createView(Activity activity){

		View convertView = LayoutInflater.from(activity).inflate(R.layout.item_reward_list, null);
		ViewHolder mHolder = new ViewHolder();
		
		mHolder.mRankTextView = (TextView) convertView.findViewById(R.id.tv_rank);
		mHolder.mUsernameTextView = (TextView) convertView.findViewById(R.id.tv_username);
		mHolder.mCountTextView = (TextView) convertView.findViewById(R.id.tv_reward_count);

		convertView.setTag(mHolder);
		return convertView;
	}
	
	public static void bindView(Context context, View view, User user, int i) {
		ViewHolder mHolder = (ViewHolder) view.getTag();

		// Example: i = 2 looks up the drawable "gift_rank_2" and clears the rank text; i = 7 shows
		// "7" on gift_rank_bg. i = 0 also takes the badge branch.
		if (i < 4) {
			mHolder.mRankTextView.setText("");
			
			int resId = context.getResources().getIdentifier("gift_rank_" + i, "drawable", context.getPackageName());
			// getIdentifier returns 0 when no drawable has that name; in that case the background
			// is left as it was.
			if (resId != 0) {
				mHolder.mRankTextView.setBackgroundResource(resId);
			}
			
			mHolder.mUsernameTextView.setTextColor(Color.parseColor("#ec3e3e"));
		}else{
			mHolder.mRankTextView.setText(""+i);
			
			mHolder.mRankTextView.setBackgroundResource(R.drawable.gift_rank_bg);
			
			mHolder.mUsernameTextView.setTextColor(Color.parseColor("#333333"));
		}
		
		mHolder.mUsernameTextView.setText(""+user.getUsername());
		
		// The count is formatted by NumberFormatUtils.formatCount rather than shown raw.
		mHolder.mCountTextView.setText(NumberFormatUtils.formatCount(user.getReward_count()));
	}

	static class ViewHolder {
		private TextView mRankTextView;
		private TextView mUsernameTextView;
		private TextView mCountTextView;
	}
}
