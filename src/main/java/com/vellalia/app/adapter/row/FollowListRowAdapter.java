/*
 * Builds user rows with an avatar, name, follower counts, rank level and a follow button. create
 * keeps the child views in a ViewHolder tag, and bindView fills them from a User, passing the
 * Fragment's LoaderManager to the follow button for its state. The static isShowFollow flag is
 * read on every bind, so it affects every row built through this class.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.widget.CircleUserImageView;
import com.vellalia.app.widget.FollowView;
import com.vellalia.app.widget.RankLevelTextView;
import com.vellalia.recorder.R;

public class FollowListRowAdapter {
	/**
	 * When true, bindView hides the follow button on every row, including other users' rows. The
	 * flag is shared by all callers.
	 */
	public static Boolean isShowFollow = false;

	public static class ViewHolder {
		CircleUserImageView mUserIcon;
		TextView mUserName;
		TextView mUserInfo;
		FollowView mFollow;
		TextView mFollowLabel;
		RankLevelTextView rank_level;
	}

	public static View create(Context context) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.follow_item_layout, null);

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mUserIcon = (CircleUserImageView) convertView
				.findViewById(R.id.user_icon);
		viewHolder.mUserIcon.setBorderWidth(0);
		viewHolder.mUserIcon.setBorderColor(Color.parseColor("#c9caca"));
		viewHolder.mUserName = (TextView) convertView
				.findViewById(com.baidu.R.id.user_name);
		viewHolder.mUserInfo = (TextView) convertView
				.findViewById(R.id.context);
		viewHolder.mFollow = (FollowView) convertView.findViewById(R.id.follow);
		viewHolder.mFollowLabel = (TextView) convertView.findViewById(R.id.tv_follow_label);
		viewHolder.rank_level = (RankLevelTextView) convertView
				.findViewById(R.id.rank_level);
		convertView.setTag(viewHolder);

		return convertView;
	}

	public static void bindView(Fragment f, View convertView, User user) {
		final ViewHolder holder = (ViewHolder) convertView.getTag();

		holder.mUserIcon.bindUser(user, convertView);
		holder.mUserName.setText(user.getUsername());
		// The format string takes the follower count first, then the following count.
		holder.mUserInfo.setText(convertView.getContext().getString(
				R.string.follower_following_format, user.getFollower_count(),
				user.getFollowing_count()));
		holder.mFollow.bindFollowState(user, f.getLoaderManager(),
				R.drawable.hot_anchor_followed, R.drawable.hot_anchor_follow);
		// The logged-in user's own row never offers a follow button. Other users get one unless
		// isShowFollow is set.
		holder.mFollow
				.setVisibility(AuthManager.getInstance().isCurrentUser(user) ? View.GONE
						: View.VISIBLE);
		if (isShowFollow) {
			holder.mFollow.setVisibility(View.GONE);
		}
		// The word on the button shows only with it.
		holder.mFollowLabel.setVisibility(holder.mFollow.getVisibility());

		// The rank badge text is reset to 8 sp on each bind.
		holder.rank_level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		holder.rank_level.setRankValue(user.getLevel());
	}

}
