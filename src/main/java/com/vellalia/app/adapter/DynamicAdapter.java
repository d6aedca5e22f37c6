/*
 * Renders a feed of Actions entries, each row showing the acting user, the action name, and the
 * related video's title, introduction, thumbnail and creation date. getView inflates a row once,
 * caches its child views in a ViewHolder stored as the view's tag, and reuses that holder when a
 * row is recycled. Tapping a row logs an analytics event with the action name and opens the video
 * detail screen for that entry's video.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.R;
import com.vellalia.app.bean.Actions;
import com.vellalia.app.fragments.VideoDetailFragment;
import com.vellalia.app.widget.CircleUserImageView;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.StringUtils;
import com.vellalia.util.DateUtils;

import java.util.List;

public class DynamicAdapter extends AbstractAdapter<Actions> {
	/**
	 * Kept as an Activity, separately from the base class's mContext, because the click handler
	 * passes it to the analytics call and to VideoDetailFragment.start.
	 */
	Activity context;

	public DynamicAdapter(Activity context) {
		super(context);
		this.context = context;
	}

	public DynamicAdapter(Activity context, List<Actions> list) {
		super(context, list);
		this.context = context;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A null convertView means no recycled row is available; otherwise the holder cached in
		// its tag is reused and the lookups are skipped.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_dynamic_item, null);
			vh = new ViewHolder();
			vh.mUserIcon = (CircleUserImageView) convertView
					.findViewById(R.id.iv_head_pic);
			vh.mUserIcon.setBorderWidth(0);
			vh.mUserIcon.setBorderColor(Color.parseColor("#c9caca"));
			vh.mUserName = (TextView) convertView.findViewById(R.id.nick_name);
			vh.tv_video_title_description = (TextView) convertView
					.findViewById(R.id.tv_video_title_description);
			vh.tv_video_description = (TextView) convertView
					.findViewById(R.id.tv_video_description);
			vh.tv_video_title = (TextView) convertView
					.findViewById(R.id.tv_video_title);
			vh.tv_video_time = (TextView) convertView
					.findViewById(R.id.tv_video_time);
			vh.iv_video_image = (ImageView) convertView
					.findViewById(R.id.iv_video_image);
			vh.iv_attest = (ImageView) convertView.findViewById(R.id.iv_attest);

			vh.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		Actions info = getItem(position);

		vh.mUserIcon.bindUser(info.getUser(), vh.iv_attest);

		String nick = info.getUser().getUsername();
		vh.mUserName.setText(nick);
		// A null title is shown as an empty string so a recycled row never keeps the previous
		// item's title.
		vh.tv_video_title.setText(info.getVideo().getTitle() != null ? info
				.getVideo().getTitle() : "");
		vh.tv_video_title_description.setText(info.getAction_name());
		String description = info.getVideo().getIntroduction();
		// When the introduction fails StringUtils.isValid, the description view is hidden with
		// GONE, so the row collapses instead of leaving a blank line.
		if (StringUtils.isValid(description)) {
			vh.tv_video_description.setText(description);
			vh.tv_video_description.setVisibility(View.VISIBLE);
		} else {
			vh.tv_video_description.setText("ss");
			vh.tv_video_description.setVisibility(View.GONE);
		}

		// The item is stored on the clickable layout so the listener reads the Actions bound to
		// this row from the view itself at click time.
		vh.rl.setTag(info);
		vh.rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Actions actions = (Actions) v.getTag();
				AnalyticsEvents.onActionClick(context, actions.getAction_name());
				VideoDetailFragment.start(context, actions.getVideo());

			}
		});
		vh.tv_video_time
				.setText(DateUtils.formatDate(info.getDate_create()));

		AppContext.displayImage(info.getVideo().getVideo_pic(),
				vh.iv_video_image);
		return convertView;
	}

	public static class ViewHolder {
		TextView mUserName, tv_video_time, tv_video_title,
				tv_video_title_description, tv_video_description;

		CircleUserImageView mUserIcon;
		ImageView iv_video_image, iv_attest;

		RelativeLayout rl;
	}

}
