/*
 * Builds and fills one row of a task list, turning a TaskInfo into an icon, a title, a colored
 * progress line, an experience reward and a status control. createView inflates the layout and
 * caches its children in the tag. bindView, called after it on the same view, picks texts and icon
 * by matching the task's name string, and the status control from its done and received flags.
 * Taps on the claim and share controls are forwarded to a CallBack with the view and the TaskInfo.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.R;
import com.vellalia.app.bean.TaskInfo;

public class RowTaskItemAdapter {

	/**
	 * Children are looked up once here and kept in the tag for every later bind.
	 */
	public static View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_task_item, null);
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.task_iv = (ImageView) view.findViewById(R.id.task_iv);
		viewHolder.task_name = (TextView) view.findViewById(R.id.task_name);
		viewHolder.task_introduce = (TextView) view.findViewById(R.id.task_introduce);
		viewHolder.task_value = (TextView) view.findViewById(R.id.task_value);
		viewHolder.task_not_finish = (TextView) view.findViewById(R.id.task_not_finish);
		viewHolder.task_finished = (TextView) view.findViewById(R.id.task_finished);
		viewHolder.value_receive = (TextView) view.findViewById(R.id.value_receive);
		viewHolder.share = (TextView) view.findViewById(R.id.share);

		view.setTag(viewHolder);
		return view;
	}

	/**
	 * info and its name must be non-null, since getName().equals is called directly. A name
	 * matching none of the five known keys leaves the title and description empty and keeps the
	 * default share-video icon.
	 */
	public static void bindView(final Context context, View view, final TaskInfo info, final CallBack callBack) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// Restored first because consecutive_login hides the description, and the view may be a
		// recycled one that last showed that task.
		holder.task_introduce.setVisibility(View.VISIBLE);
		String name = "";
		String introduce = "";
		int drawable = R.drawable.task_share_video;

		if (info.getName().equals("consecutive_login")) {
			// 连续登录
			name = String.format(context.getString(R.string.task_consecutive_login), info.getCur_count() + "");
			holder.task_introduce.setVisibility(View.GONE);
			drawable = R.drawable.task_consecutive_login;
		} else if (info.getName().equals("follow_user")) {
			// 关注达人
			name = context.getString(R.string.task_follow_user);
			// A grey description carrying the target count, then orange progress; e.g. cur 2 and
			// aim 5 give the grey sentence followed by "2/5".
			introduce = "<font color='#898989'>" + String.format(context.getString(R.string.task_follow_user_introduce), info.getAim_count()) + "</font>"
					+ "<font color='#fe7e00'>" + info.getCur_count() + "/" + info.getAim_count() + "</font>";
			drawable = R.drawable.task_follow;
		} else if (info.getName().equals("share_video")) {
			// 分享视频
			name = context.getString(R.string.task_share_video);
			// No drawable is set, so share_video keeps the default icon chosen above.
			introduce = "<font color='#898989'>" + context.getString(R.string.task_share_video_introduce) + "</font>" + "<font color='#fe7e00'>"
					+ info.getCur_count() + "/" + info.getAim_count() + "</font>";
		} else if (info.getName().equals("share_app")) {
			// 分享app
			name = context.getString(R.string.task_share_app);
			// Only a description, with no progress ratio.
			introduce = "<font color='#898989'>" + context.getString(R.string.task_share_app_introduce) + "</font>";
			drawable = R.drawable.task_share_app;
		} else if (info.getName().equals("like_video")) {
			// 喜欢视频
			name = context.getString(R.string.task_like_video);
			introduce = "<font color='#898989'>" + String.format(context.getString(R.string.task_like_video_introduce), info.getAim_count()) + "</font>"
					+ "<font color='#fe7e00'>" + info.getCur_count() + "/" + info.getAim_count() + "</font>";
			drawable = R.drawable.task_like_video;
		}
		holder.task_iv.setImageResource(drawable);
		holder.task_name.setText(name);
		// Html.fromHtml applies the font colors; an empty string yields empty text.
		holder.task_introduce.setText(Html.fromHtml(introduce));
		// Shown as e.g. "+ 20" for an exp value of 20.
		holder.task_value.setText("+ " + info.getExp_value());
		// All four status controls are hidden first so a recycled row keeps none from its previous
		// task; the branches below then show at most one.
		holder.task_not_finish.setVisibility(View.GONE);
		holder.task_finished.setVisibility(View.GONE);
		holder.value_receive.setVisibility(View.GONE);
		holder.share.setVisibility(View.GONE);

		// Undone tasks take this branch whatever their received flag. share_app shows a share
		// button in place of the not-finished label.
		if (info.is_done() == false) {
			if (info.getName().equals("share_app")) {
				holder.share.setVisibility(View.VISIBLE);
				holder.task_not_finish.setVisibility(View.GONE);
			} else {
				holder.task_not_finish.setVisibility(View.VISIBLE);
				holder.share.setVisibility(View.GONE);
			}
		} else if (info.is_done() == true && info.is_received() == false) {
			// Done but unclaimed: the claim control appears.
			holder.task_finished.setVisibility(View.VISIBLE);
		} else if (info.is_received() == true) {
			// Already claimed: shows the received-reward label.
			holder.value_receive.setVisibility(View.VISIBLE);
		}

		// Attached on every bind, but a GONE view gets no taps, so the claim only fires for a
		// done, unclaimed task.
		holder.task_finished.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.receiveReward(v, info);
				}
			}
		});
		// Share taps reach the callback only while share is shown, i.e. for an undone share_app
		// task; a null callBack ignores both taps.
		holder.share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.onShare(v, info);
				}
			}
		});
	}

	static class ViewHolder {
		ImageView task_iv;
		TextView task_name;
		TextView task_introduce;
		TextView share;
		TextView task_value;
		TextView task_not_finish;
		TextView task_finished;
		TextView value_receive;
	}

	/**
	 * receiveReward fires from the claim control and onShare from the share button; each gets the
	 * tapped view and this row's TaskInfo.
	 */
	public interface CallBack {
		public void receiveReward(View v, TaskInfo taskInfo);

		public void onShare(View v, TaskInfo taskInfo);
	}
}
