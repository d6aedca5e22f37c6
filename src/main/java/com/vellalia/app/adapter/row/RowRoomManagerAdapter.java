/*
 * Inflates room-manager rows with an avatar, a username and a delete icon, and binds a User at
 * position i. A tap on delete reports the row view, its position and the user to the
 * RoomManagerSetAdapter callback.
 */
package com.vellalia.app.adapter.row;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.RoomManagerSetAdapter;
import com.vellalia.app.bean.User;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.recorder.R;

public class RowRoomManagerAdapter {

	public static View createView(Activity mActivity) {
		View convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_room_manager, null);
		ViewHolder mHolder = new ViewHolder();

		mHolder.mAvatarCircleImageView = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
		mHolder.mUsernameTextView = (TextView) convertView.findViewById(R.id.tv_username);
		mHolder.mDeleteImageView = (ImageView) convertView.findViewById(R.id.iv_delete);

		convertView.setTag(mHolder);
		return convertView;
	}

	public static void bindView(final Activity activity, final View convertView, final int i, final User viewer, final RoomManagerSetAdapter.CallBack back) {
		ViewHolder mHolder = (ViewHolder) convertView.getTag();
		// The cast compiles only because CircleImageView is an ImageView, so the generic image
		// loader can fill it.
		AppContext.displayImage(viewer.getAvatar(), (ImageView) mHolder.mAvatarCircleImageView);
		mHolder.mUsernameTextView.setText("" + viewer.getUsername());
		
		// A listener is attached only when a callback is given. It captures this bind's row,
		// position and user.
		if (back != null) {
			mHolder.mDeleteImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					back.onItemDelete(convertView, i, viewer);
				}
			});
		}
	}

	public static class ViewHolder {
		CircleImageView mAvatarCircleImageView;
		TextView mUsernameTextView;
		ImageView mDeleteImageView;
	}
}
