/*
 * Builds rows for the notification list. createView and createFollowView inflate two different
 * layouts but fill the same ViewHolder, mapping its fields to different ids. bindView fills a row
 * by notification type: follow_user, like_video, reply_video or reply_reply. Any other type gets
 * only the name, time and avatar. The three video types share setVideoTitle for the owner's name,
 * title and thumbnail. bindView uses rank_level only for follow_user, and createFollowView is the
 * creator that sets it, so follow_user rows must come from createFollowView.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.Notify;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.CircleUserImageView;
import com.vellalia.app.widget.RankLevelTextView;
import com.vellalia.util.StringUtils;
import com.vellalia.util.DateUtils;
import com.vellalia.recorder.R;

import de.greenrobot.event.EventBus;

public class NotifyListRowAdapter {

	private static class ViewHolder {
		public TextView mUserName;// 昵称
		public TextView mNotifyTitile;// 文本标题
		public TextView mNotifyTime;// 日期
		public CircleUserImageView mAvartar;// 用户图标
		public TextView mNotifyAction;

		public ImageView iv_video;
		public TextView tv_p;
		public TextView mNotifyContent;
		public TextView tv_video_title;

		public RelativeLayout rl;

		private RankLevelTextView rank_level;
	}

	public static View createView(Context context, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.notify_item_layout, parent, false);
		ViewHolder vh = new ViewHolder();
		vh.mUserName = (TextView) view.findViewById(R.id.notify_userfrom_name);
		vh.mNotifyTime = (TextView) view.findViewById(R.id.notify_time);
		vh.mAvartar = (CircleUserImageView) view.findViewById(R.id.user_icon);
		vh.mAvartar.setBorderWidth(0);
		vh.mAvartar.setBorderColor(Color.parseColor("#c9caca"));

		vh.rl = (RelativeLayout) view.findViewById(R.id.rl);

		vh.mNotifyAction = (TextView) view.findViewById(R.id.tv_who_name);

		vh.mNotifyTitile = (TextView) view.findViewById(R.id.notify_content);
		vh.iv_video = (ImageView) view.findViewById(R.id.iv_video);

		vh.mNotifyContent = (TextView) view.findViewById(R.id.tv_my_name);
		vh.tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);

		vh.tv_p = (TextView) view.findViewById(R.id.tv_p);

		view.setTag(vh);
		return view;
	}

	public static void bindView(View view, final Notify notify) {
		final ViewHolder vh = (ViewHolder) view.getTag();
		vh.mUserName.setText(notify.getUser().getUsername());
		// The notification's own creation date is shown when valid. Otherwise the sender's account
		// creation date is used, both formatted as relative time.
		if (StringUtils.isValid(notify.getDate_create()))
			vh.mNotifyTime.setText(DateUtils.formatRelativeTime(notify
					.getDate_create()));
		else
			vh.mNotifyTime.setText(DateUtils.formatRelativeTime(notify
					.getUser().getDate_create()));
		vh.mAvartar.bindUser(notify.getUser(), view);
		// Each branch sets the visibility of the views it uses, because a recycled row may still
		// show views from an earlier notification type.
		if ("follow_user".equals(notify.getNotify_type())) {
			vh.rank_level.setVisibility(View.VISIBLE);
			vh.rank_level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			vh.rank_level.setRankValue(notify.getUser().getLevel());

			// A follower the user already follows gets the mutual-follow text and no follow-back
			// button. Otherwise the button is shown, and a click posts the follower's uid.
			if (notify.getUser().getIs_follow()) {
				vh.mNotifyTitile.setVisibility(View.VISIBLE);
				vh.mNotifyContent.setVisibility(View.GONE);
				vh.mNotifyAction.setText("已和你互相关注");
			} else {
				vh.mNotifyAction.setText("关注了你");
				vh.mNotifyTitile.setVisibility(View.GONE);
				vh.mNotifyContent.setVisibility(View.VISIBLE);
				vh.mNotifyContent.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// NotifyListFragment follows the user back.
						EventBus.getDefault().post(notify.getUser().getUid());
					}
				});
			}
		} else if ("like_video".equals(notify.getNotify_type())) {
			// Like notifications show the owner name, tv_p and the video area, and hide the action
			// text and title.
			vh.mNotifyAction.setVisibility(View.GONE);
			vh.mNotifyContent.setVisibility(View.VISIBLE);
			vh.mNotifyTitile.setVisibility(View.GONE);
			vh.tv_p.setVisibility(View.VISIBLE);
			setVideoTitle(notify, vh);

		} else if ("reply_video".equals(notify.getNotify_type())) {

			vh.mNotifyAction.setVisibility(View.GONE);

			setVideoTitle(notify, vh);
			vh.mNotifyTitile.setVisibility(View.VISIBLE);
			// Reply notifications show the reply's content in the title field, so getReply must be
			// non-null for these types.
			vh.mNotifyTitile.setText(notify.getReply().getContent());

			vh.tv_p.setVisibility(View.GONE);

		} else if ("reply_reply".equals(notify.getNotify_type())) {
			vh.tv_p.setVisibility(View.GONE);
			vh.mNotifyAction.setVisibility(View.VISIBLE);
			// The action line addresses the logged-in user: "@" plus the name loaded from stored
			// preferences.
			vh.mNotifyAction.setText("@"
					+ PreferenceService.getInstance().loadUser().getUsername());

			vh.mNotifyTitile.setVisibility(View.VISIBLE);
			vh.mNotifyTitile.setText(notify.getReply().getContent());
			setVideoTitle(notify, vh);
		}
	}

	/**
	 * Fills the video area with "@" plus the video owner's name, the video title and its
	 * thumbnail. getVideo and its user must be non-null.
	 */
	private static void setVideoTitle(Notify notify, ViewHolder vh) {
		vh.mNotifyContent.setText("@" + notify.getVideo().getUser().getUsername());

		vh.tv_video_title.setText(notify.getVideo().getTitle());
		AppContext.displayImage(notify.getVideo().getVideo_pic(), vh.iv_video);
	}

	/**
	 * Inflates the new-friends layout, where the same holder fields map to the name, time, follow
	 * label, right icon, follow button and rank level ids.
	 */
	public static View createFollowView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.notify_new_friends_itme, null);

		ViewHolder vh = new ViewHolder();

		vh.mUserName = (TextView) view.findViewById(R.id.tv_name);
		vh.mNotifyTime = (TextView) view.findViewById(R.id.tv_time);

		vh.mNotifyAction = (TextView) view.findViewById(R.id.tv_follow);

		vh.mNotifyTitile = (TextView) view.findViewById(R.id.tv_right_icon);
		vh.mNotifyContent = (TextView) view.findViewById(R.id.tv_follow_btn);
		vh.mAvartar = (CircleUserImageView) view.findViewById(R.id.user_icon);
		vh.mAvartar.setBorderWidth(0);
		vh.mAvartar.setBorderColor(Color.parseColor("#c9caca"));

		vh.rank_level = (RankLevelTextView) view.findViewById(R.id.rank_level);

		view.setTag(vh);
		return view;
	}
}
