/*
 * Renders live-chat lines: createView tags the row with a ViewHolder, and bindView sets the name,
 * role badge, gift icon, text colours and message. Colours and visibilities are set on every bind
 * because rows are reused. Later steps override earlier ones, so reward and red-envelope colours
 * replace any role colours.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.util.ChatMessageParser;
import com.vellalia.recorder.R;

public class LiveDanmuRowAdapter {
	private static class ViewHolder {
		public TextView mUserName;// 昵称
		public ImageView mRole;
		public TextView mUserReply;
		public ImageView mGift;
	}

	public static View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_live_danmu, null);
		ViewHolder vh = new ViewHolder();
		vh.mUserName = (TextView) view.findViewById(com.baidu.R.id.user_name);
		vh.mUserReply = (TextView) view.findViewById(R.id.user_reply);
		vh.mRole = (ImageView) view.findViewById(R.id.iv_role);
		vh.mGift = (ImageView) view.findViewById(R.id.iv_gift);
		view.setTag(vh);
		return view;
	}

	public static void bindView(Context context, View view, ChatMetaInfo reply) {
		ViewHolder vh = (ViewHolder) view.getTag();
		String username = reply.getUsername();
		// Names longer than 8 characters are cut to their first 8, so "abcdefghij" shows as
		// "abcdefgh:". Shorter names keep their full text plus the colon.
		if (TextUtils.isEmpty(username) == false && username.length() > 8) {
			vh.mUserName.setText(username.substring(0, 8) + ":");
		} else {
			vh.mUserName.setText(reply.getUsername() + ":");
		}
		// These reset the default grey text and blue name before the role and message type may
		// recolour them.
		vh.mUserReply.setTextColor(Color.parseColor("#333333"));
		vh.mUserName.setTextColor(Color.parseColor("#1091dc"));
		if (TextUtils.isEmpty(reply.getRole())) {
			vh.mRole.setVisibility(View.GONE);
		} else {
			// Only an exact "host" role turns the name and message red and shows the host badge. A
			// role containing "manager" in any letter case gets the manager badge with default
			// colours, and any other role hides the badge.
			if ("host".equals(reply.getRole())) {
				vh.mRole.setVisibility(View.VISIBLE);
				vh.mUserName.setTextColor(Color.parseColor("#fe0000"));
				vh.mRole.setImageResource(R.drawable.chat_host);
				vh.mUserReply.setTextColor(Color.parseColor("#fe0000"));
			} else if ((reply.getRole() + "").toLowerCase()
					.contains("manager")) {
				vh.mRole.setVisibility(View.VISIBLE);
				vh.mRole.setImageResource(R.drawable.chat_manager);
			} else {
				vh.mRole.setVisibility(View.GONE);
			}
		}
		// Reward messages show the gift icon and red text. Every other type hides the icon, so a
		// recycled row does not keep an old gift.
		if (ChatMessageParser.MessageType.REWARD.type.equals(reply.getType())) {
			vh.mGift.setVisibility(View.VISIBLE);
			vh.mUserName.setTextColor(Color.parseColor("#ec3e3e"));
			vh.mUserReply.setTextColor(Color.parseColor("#ec3e3e"));
			// Prefer a bundled drawable; fall back to loading the remote picture
			int ret = context.getResources().getIdentifier(
					reply.getLocal_id(),
					"drawable",
					AppContext.getAppContext().getPackageName());
			if (ret != 0) {
				vh.mGift.setImageResource(ret);
			} else {
				AppContext.displayImage(reply.getPic(), vh.mGift);
			}
		} else {
			vh.mGift.setVisibility(View.GONE);
		}
		if (ChatMessageParser.MessageType.REDENVELOP.type.equals(reply.getType())) {
			vh.mUserName.setTextColor(Color.parseColor("#ec3e3e"));
			vh.mUserReply.setTextColor(Color.parseColor("#ec3e3e"));
		}
		vh.mUserReply.setText(reply.getContent());
	}

}
