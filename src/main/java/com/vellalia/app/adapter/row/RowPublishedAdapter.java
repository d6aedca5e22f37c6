/*
 * Fills one list row that shows up to two published videos side by side. create inflates the row
 * layout once and caches its child views in a ViewHolder stored as the view's tag. bindView must
 * run after create on that same view, since it reads the tag back and writes the first two entries
 * of the list into the left and right cells. Each cell opens the video's detail screen on tap,
 * passes the video to a ShareCallback, and hands its own like count and heart icon to LikeManager
 * on a heart tap.
 */
package com.vellalia.app.adapter.row;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.R;
import com.vellalia.app.bean.Video;
import com.vellalia.app.manager.LikeManager;
import com.vellalia.app.fragments.VideoDetailFragment;
import com.vellalia.util.FragmentLauncher;

import java.util.List;

public class RowPublishedAdapter {

	/**
	 * Looks up every child once and stores them in the tag, so rebinding a recycled row needs no
	 * further findViewById calls.
	 */
	public static View create(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_published_row, null);
		ViewHolder holder = new ViewHolder();
		holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
		holder.tv_heart_number = (TextView) view.findViewById(R.id.tv_heart_number);
		holder.tv_review = (TextView) view.findViewById(R.id.tv_review);
		holder.iv_video = (ImageView) view.findViewById(R.id.iv_video);
		holder.iv_heart = (ImageView) view.findViewById(R.id.iv_heart);
		holder.ll_share = (LinearLayout) view.findViewById(R.id.ll_share);

		holder.tv_title_two = (TextView) view.findViewById(R.id.tv_title2);
		holder.tv_heart_number_two = (TextView) view.findViewById(R.id.tv_heart_number2);
		holder.tv_review_two = (TextView) view.findViewById(R.id.tv_review2);
		holder.iv_video_two = (ImageView) view.findViewById(R.id.iv_video2);
		holder.iv_heart_two = (ImageView) view.findViewById(R.id.iv_heart2);
		holder.ll_share_two = (LinearLayout) view.findViewById(R.id.ll_share2);

		holder.ll_one = (LinearLayout) view.findViewById(R.id.ll_one);
		holder.ll_heart = (LinearLayout) view.findViewById(R.id.ll_heart);
		holder.ll_heart_two = (LinearLayout) view.findViewById(R.id.ll_heart2);

		holder.ll_one_two = (LinearLayout) view.findViewById(R.id.ll_one2);

		view.setTag(holder);
		return view;
	}

	/**
	 * Walks exactly two slots whatever the list size. With three videos the third is ignored, with
	 * one video slot 0 is filled and slot 1 hidden, and with an empty list both are hidden. videos
	 * must be non-null, since size() is called unconditionally. All listeners are reattached on
	 * every bind, so a recycled row never acts on the video it showed before.
	 */
	public static void bindView(final Activity activity, final View view, List<Video> videos, final LoaderManager fragment, final ShareCallback callback) {
		final ViewHolder tag = (ViewHolder) view.getTag();
		final int size = videos.size();
		for (int i = 0; i < 2; i++) {
			if (i < size) {
				final Video video = videos.get(i);
				if (i == 0) {
					// Set back to VISIBLE because a recycled row may have had this cell hidden by
					// an earlier bind with fewer videos.
					tag.ll_one.setVisibility(View.VISIBLE);
					AppContext.displayImage(video.getVideo_pic(), tag.iv_video);
					tag.tv_title.setText(video.getTitle());
					// Appending "" turns the int into text, e.g. 12 becomes "12"; passing the bare
					// int to setText would be read as a string resource id.
					tag.tv_heart_number.setText(video.getLike_count() + "");
					int comment_count = video.getComment_count();
					tag.tv_review.setText(comment_count + "");
					// The heart icon reflects the like flag stored in the video at bind time.
					tag.iv_heart.setImageResource(video.isIs_like() ? R.drawable.livelike : R.drawable.unlivelike);
					tag.ll_one.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("extra_video", video);
							// The row view itself, not the tapped cell, is passed as the
							// transition view.
							FragmentLauncher.startFragmentWithTransition(activity, VideoDetailFragment.class, bundle, view);
						}
					});
					tag.ll_share.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// A null callback makes the share tap do nothing.
							if (callback != null) {
								callback.share(video);
							}
						}
					});
					tag.ll_heart.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Hands over this cell's own count text and heart icon together with
							// its video, so the left cell's views are never paired with the right
							// cell's video.
							LikeManager.getInstance().toggleLike(video, tag.tv_heart_number, tag.iv_heart, fragment, activity);
						}
					});
				} else if (i == 1) {
					// Same steps as slot 0, applied to the second set of views.
					tag.ll_one_two.setVisibility(View.VISIBLE);
					AppContext.displayImage(video.getVideo_pic(), tag.iv_video_two);
					tag.tv_title_two.setText(video.getTitle());
					tag.tv_heart_number_two.setText(video.getLike_count() + "");
					int comment_count = video.getComment_count();
					tag.tv_review_two.setText(comment_count + "");
					tag.iv_heart_two.setImageResource(video.isIs_like() ? R.drawable.livelike : R.drawable.unlivelike);

					tag.ll_one_two.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("extra_video", video);
							FragmentLauncher.startFragmentWithTransition(activity, VideoDetailFragment.class, bundle, view);
						}
					});
					tag.ll_share_two.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (callback != null) {
								callback.share(video);
							}
						}
					});
					tag.ll_heart_two.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							LikeManager.getInstance().toggleLike(video, tag.tv_heart_number_two, tag.iv_heart_two, fragment, activity);
						}
					});
				}

			} else {
				if (i == 0) {
					// INVISIBLE hides the cell but keeps the space it takes in the layout.
					tag.ll_one.setVisibility(View.INVISIBLE);
				} else if (i == 1) {
					tag.ll_one_two.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Left-cell views are the unsuffixed fields plus ll_one; right-cell views are the _two fields
	 * plus ll_one_two.
	 */
	static class ViewHolder {
		public LinearLayout ll_one, ll_one_two;
		public TextView tv_title;
		public TextView tv_heart_number;
		public TextView tv_review;
		public ImageView iv_video;
		public ImageView iv_heart;
		public LinearLayout ll_share;
		public LinearLayout ll_heart;

		// two
		public TextView tv_title_two;
		public TextView tv_heart_number_two;
		public TextView tv_review_two;
		public ImageView iv_video_two;
		public ImageView iv_heart_two;
		public LinearLayout ll_share_two;
		public LinearLayout ll_heart_two;
	}

	/**
	 * Receives the video whose share area was tapped; bindView also accepts null here.
	 */
	public interface ShareCallback {
		public void share(Video video);
	}
}
