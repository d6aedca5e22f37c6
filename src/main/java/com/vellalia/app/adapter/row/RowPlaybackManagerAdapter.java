/*
 * Builds swipeable rows for a playback list. Each row is a SnapScrollView whose head is the main
 * row and whose tail is a menu with a delete action. createView inflates both parts and stores one
 * ViewHolder on the scroll view. bindView fills the main row with stream data, sends delete clicks
 * to the callback with the stream and its position, and makes the content open a replay.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.PlaybackManagerAdapter;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.fragments.RePlayFragment;
import com.vellalia.app.util.TimeUtil;
import com.vellalia.app.widget.SnapScrollView;
import com.vellalia.recorder.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RowPlaybackManagerAdapter {

	public static View createView(Context context){
		SnapScrollView snapScrollView = new SnapScrollView(context);
		
		View mainView = LayoutInflater.from(context).inflate(R.layout.item_playback_manager, null);
		View menuView = LayoutInflater.from(context).inflate(R.layout.item_playback_manager_menu, null);
		snapScrollView.addHeadView(mainView);
		snapScrollView.addTailView(menuView);
		// This is called only after both the head and the tail have been added.
		snapScrollView.attachContainer();
		
		ViewHolder mHolder = new ViewHolder();
		mHolder.mHoverRoundedImageView = (RoundedImageView) mainView.findViewById(R.id.iv_hover);
		mHolder.mTitle = (TextView) mainView.findViewById(R.id.tv_title);
		mHolder.mPlayCount = (TextView) mainView.findViewById(R.id.tv_play_count);
		mHolder.mCommentsCount = (TextView) mainView.findViewById(R.id.tv_comments_count);
		mHolder.mDuration = (TextView) mainView.findViewById(R.id.tv_duration);
		mHolder.mCreateTime = (TextView) mainView.findViewById(R.id.tv_create_time);
		// Only the delete view comes from the menu layout; every other field comes from the main
		// layout.
		mHolder.mDeleteView = (TextView) menuView.findViewById(R.id.tv_delete);
		
		snapScrollView.setTag(mHolder);
		return snapScrollView;
	}
	
	public static void bindView(final Context context, final View view, final LiveStream stream, final int i, final PlaybackManagerAdapter.DeleteCallback callback) {
		ViewHolder mHolder = (ViewHolder) view.getTag();
		
		/* 加载封面 */
		AppContext.displayImage(stream.getSnapshot(), mHolder.mHoverRoundedImageView);

		/* 标题 */
		mHolder.mTitle.setText("" + stream.getTitle());

		/* 观看人数 */
		mHolder.mPlayCount.setText("" + stream.getPlay_count());

		/* 评论数 */
		mHolder.mCommentsCount.setText(""+stream.getReply_count());

		mHolder.mDuration.setText(""+TimeUtil.formatClock(stream.getTime()));
		
		/* 开播时间 */
		mHolder.mCreateTime.setText(""+ TimeUtil.formatRelativeTime(stream.getDate_create()));
		
		// The listener is replaced on every bind, so the captured stream and i always match the
		// row being shown. With a null callback, taps on delete do nothing.
		mHolder.mDeleteView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onDelete(stream, i);
				}
			}
		});

		// Only a SnapScrollView, as made by createView, is scrolled back to its start and gets the
		// replay click on its content.
		if (view instanceof SnapScrollView) {
			((SnapScrollView) view).scrollToStart();
			((SnapScrollView) view).getContent().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row view itself is passed along with the stream.
					RePlayFragment.open(context, stream, view);
				}
			});
		}
	}

	public static class ViewHolder {
		private RoundedImageView mHoverRoundedImageView;
		private TextView mTitle;
		private TextView mPlayCount;
		private TextView mCommentsCount;
		private TextView mDuration;
		private TextView mCreateTime;
		
		private TextView mDeleteView;
	}
}
