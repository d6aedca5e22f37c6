/*
 * Builds ranking rows with a position, an avatar and a username. create keeps the views in a
 * ViewHolder tag, and bindView fills them from a User and the rank number the caller passes.
 */
package com.vellalia.app.adapter.row;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.User;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.recorder.R;

public class RowAccountRankListAdapter {

	public static class ViewHolder {
		private TextView mRankTextView;
		private CircleImageView mAvatarCircleImageView;
		private TextView mUsernameTextView;
	}

	public static View create(Activity ac) {
		View view = LayoutInflater.from(ac).inflate(R.layout.item_account_rank,
				null);
		ViewHolder holder = new ViewHolder();
		holder.mRankTextView = (TextView) view.findViewById(R.id.tv_rank);
		holder.mAvatarCircleImageView = (CircleImageView) view
				.findViewById(R.id.iv_avatar);
		holder.mUsernameTextView = (TextView) view
				.findViewById(R.id.tv_username);
		view.setTag(holder);
		return view;
	}

	public static void bindView(View view, User user, int i) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// The rank is shown exactly as given, so the caller decides whether counting starts at 0
		// or 1.
		holder.mRankTextView.setText("" + i);
		holder.mUsernameTextView.setText("" + user.getUsername());
		// The avatar is loaded from the user's avatar URL through AppContext.displayImage into the
		// circular image view.
		AppContext.displayImage(user.getAvatar(),
				holder.mAvatarCircleImageView);
	}

}
