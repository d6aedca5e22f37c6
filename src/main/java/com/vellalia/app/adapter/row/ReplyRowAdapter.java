/*
 * Builds comment rows under a video. createView tags the row with a ViewHolder, and bindView shows
 * the author's avatar, name, an optional mention of the parent author, the text and a relative
 * time.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.bean.Reply;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.util.DateUtils;
import com.vellalia.recorder.R;

public class ReplyRowAdapter {

	private static class ViewHolder {
		public TextView mUserName;// 昵称
		public TextView mUserReply;
		public TextView mReplyTime;// 日期
		public CircleImageView mUserImage;// 用户图标
		private TextView parent_user_name;
	}

	public static View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_video_reply, null);

		ViewHolder vh = new ViewHolder();
		vh.mReplyTime = (TextView) view.findViewById(R.id.user_release_time);
		vh.mUserImage = (CircleImageView) view.findViewById(R.id.user_icon);
		vh.mUserName = (TextView) view.findViewById(com.baidu.R.id.user_name);
		vh.mUserReply = (TextView) view.findViewById(R.id.user_reply);
		vh.parent_user_name = (TextView) view
				.findViewById(R.id.parent_user_name);
		view.setTag(vh);
		return view;
	}

	public static void bindView(View view, Reply reply) {
		ViewHolder vh = (ViewHolder) view.getTag();
		vh.mUserImage.bindUser(reply.getUser(), view);

		vh.mUserName.setText(reply.getUser().getUsername());

		// A reply to another reply shows ": @" plus the parent author's name after the author. A
		// top-level reply clears that field, so a recycled row does not keep an old mention.
		if (reply.getParent() != null) {
			vh.mUserName.setText(reply.getUser().getUsername() + "");
			vh.parent_user_name.setText(": @"
					+ reply.getParent().getUser().getUsername());
		} else {
			vh.mUserName.setText(reply.getUser().getUsername() + "");
			vh.parent_user_name.setText("");
		}
		vh.mUserReply.setText(reply.getContent());
		// The reply's creation date is formatted relative to now by DateUtils.formatRelativeTime.
		vh.mReplyTime
				.setText(DateUtils.formatRelativeTime(reply.getDate_create()));

	}
}
