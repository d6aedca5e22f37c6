/*
 * Shows Video items as feed rows: cover, uploader avatar and name, relative creation time, title,
 * like, comment and play counts, and a tag line. Each new row keeps a ViewHolder in its tag so
 * recycled rows reuse the cached child views. Every instance shares the static searchValue.
 * getView looks for it in each video's tags and colors the first match, and it hides the tag line
 * when the tags are not valid or do not contain it.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.Video;
import com.vellalia.util.StringUtils;
import com.vellalia.util.DateUtils;
import com.vellalia.util.Logger;
import com.vellalia.recorder.R;

import java.util.List;

public class VideoListAdapter extends AbstractAdapter<Video> {

	private LayoutInflater inflater;
	/**
	 * Because it is static and public, a change made from anywhere affects every instance's
	 * highlighting on its next getView.
	 */
	public static String searchValue = "";

	public VideoListAdapter(Activity context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	public VideoListAdapter(Activity context, List<Video> data) {
		this(context);
		addAllItem(data);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_listview_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AppContext.displayImage(mList.get(position).getVideo_pic(),
				viewHolder.game_img);
		AppContext.displayImage(mList.get(position).getUser()
				.getAvatar(), viewHolder.main_user_icon);
		viewHolder.main_user_name.setText(""
				+ mList.get(position).getUser().getUsername());
		viewHolder.main_user_create_time.setText(DateUtils.formatRelativeTime(mList.get(position).getDate_create()));
		viewHolder.introduction_tv.setText("" + mList.get(position).getTitle());
		viewHolder.like_count.setText("" + mList.get(position).getLike_count());
		viewHolder.reply_count.setText(""
				+ mList.get(position).getComment_count());
		viewHolder.play_count.setText(""+ mList.get(position).getPlay_count());
		
		// 处理搜索标签高亮
		String tagText = mList.get(position).getTags();
		Logger.debug(AppContext.channel, "标签= "+tagText);
		if (StringUtils.isValid(tagText)) {
			// Set explicitly because a recycled row may have been hidden by an earlier bind.
			viewHolder.ll_tag.setVisibility(View.VISIBLE);
			// Commas become three spaces, so "a,b" shows as "a   b"; the indices found below refer
			// to this replaced text, not the original tags.
			tagText = tagText.replace(",", "   ");
			// indexOf finds only the first occurrence, so later matches in the same tags stay
			// uncolored.
			int start = tagText.indexOf(searchValue);
			int end = start + searchValue.length();
			SpannableStringBuilder style;
			// With no match the whole tag row is hidden, even though the video has tags.
			if(start!=-1){
				style = new SpannableStringBuilder(tagText);
				// With SPAN_EXCLUSIVE_INCLUSIVE, text inserted later at the span's end takes the
				// color, but text inserted at its start does not. For tags "cat,dog" and
				// searchValue "dog", the text is "cat   dog", start is 6 and end is 9.
				style.setSpan(new ForegroundColorSpan(
						Color.parseColor("#fe7e00")), start, end,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				viewHolder.tv_tag.setText(style);
			}else{
				viewHolder.ll_tag.setVisibility(View.GONE);
			}
		}else{
			viewHolder.ll_tag.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		private ImageView main_user_icon;

		private TextView main_user_name;

		private TextView main_user_create_time;

		private TextView introduction_tv;

		private ImageView game_img;

		private TextView like_count;
		
		private LinearLayout ll_tag;

		private TextView reply_count;
		
		private TextView tv_tag;

		private TextView play_count;

		public ViewHolder(View convertView) {
			main_user_icon = (ImageView) convertView
					.findViewById(R.id.main_user_icon);
			main_user_name = (TextView) convertView
					.findViewById(R.id.main_user_name);
			main_user_create_time = (TextView)convertView.findViewById(R.id.main_user_create_time);
			introduction_tv = (TextView) convertView
					.findViewById(R.id.introduction_tv);
			game_img = (ImageView) convertView.findViewById(R.id.home_game_img);
			like_count = (TextView) convertView.findViewById(R.id.like_count);
			reply_count = (TextView) convertView
					.findViewById(R.id.comment_count);
			play_count = (TextView) convertView.findViewById(R.id.play_count);
			tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			ll_tag = (LinearLayout) convertView.findViewById(R.id.ll_tag_gr);
		}

	}

}
