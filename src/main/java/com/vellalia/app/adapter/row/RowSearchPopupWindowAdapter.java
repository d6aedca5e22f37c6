/*
 * Inflates user rows for the search popup with an avatar and a username, stores them in a
 * ViewHolder tag, and binds a found User. Unlike the other rows here, bindView takes the user
 * before the view.
 */
package com.vellalia.app.adapter.row;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.User;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.recorder.R;

/**
 * 搜索用户的气泡窗口
 * 
 */
public class RowSearchPopupWindowAdapter {

	public static View createView(Activity activity) {
		View convertView = LayoutInflater.from(activity).inflate(R.layout.item_popupwindow_search_user, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mAvatarCircleImageView = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
		viewHolder.mUsernameTextView = (TextView) convertView.findViewById(R.id.tv_username);
		
		convertView.setTag(viewHolder);
		return convertView;
	}
	
	public static void bindView(Context context, User searchResultUser, View convertView) {
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.mUsernameTextView.setText("" + searchResultUser.getUsername());
		// The avatar is loaded through the generic image loader, not CircleImageView.bindUser, so
		// only the picture is set on it.
		AppContext.displayImage(searchResultUser.getAvatar(), (ImageView) viewHolder.mAvatarCircleImageView);
	}

	public static class ViewHolder {
		CircleImageView mAvatarCircleImageView;
		TextView mUsernameTextView;
	}
}
