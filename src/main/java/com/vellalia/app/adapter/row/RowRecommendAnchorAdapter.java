/*
 * Inflates a recommended-anchor row with an avatar, an attest image and a username, and binds a
 * User to it. createView stores the child lookups in a ViewHolder tag, and bindView reads them
 * back. bindView leaves the avatar to CircleImageView and writes the name itself.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.bean.User;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.recorder.R;

public class RowRecommendAnchorAdapter {

	public static View createView(Context context) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.item_index_recommend_anchor, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mAvatarCircleImageView = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
		viewHolder.mAttestImageView = (ImageView) convertView.findViewById(R.id.iv_attest);
		viewHolder.mUsernameTextView = (TextView) convertView.findViewById(R.id.tv_username);
		
		convertView.setTag(viewHolder);
		return convertView;
	}

	/**
	 * bindUser gets both the user and the row view. mAttestImageView is looked up in createView but
	 * not set here. A null name shows as "null".
	 */
	public static void bindView(View view, User user) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		viewHolder.mAvatarCircleImageView.bindUser(user, view);
		viewHolder.mUsernameTextView.setText("" + user.getUsername());
	}

	/**
	 * The outer class's static methods can read and write these private fields because they sit in
	 * a nested class of the same top-level class.
	 */
	public static class ViewHolder {
		private CircleImageView mAvatarCircleImageView;
		private ImageView mAttestImageView;
		private TextView mUsernameTextView;
	}
}
