/*
 * Shows Reply items as rows with avatar, username, content and relative creation time, using the
 * user_comments_item layout. The list goes to the base constructor, and getView reads it back
 * through mList. Each new row stores a ViewHolder in its tag, and that holder caches the four
 * child views so reused rows skip the findViewById lookups.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.util.TimeUtil;
import com.vellalia.app.bean.Reply;
import com.vellalia.recorder.R;

import java.util.List;

public class UserCommentsAdapter extends AbstractAdapter<Reply> {
	private LayoutInflater			inflater;
	private AppContext appContext;

	public UserCommentsAdapter(Activity context, List<Reply> list) {
		super(context, list);
		inflater = LayoutInflater.from(context);
		appContext = new AppContext();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_comments_item, null);
			viewHolder = new ViewHolder(convertView);
			// The tag is what lets the else branch get the holder back for a recycled view.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AppContext.displayImage(
				mList.get(position).getUser().getAvatar(), viewHolder.comments_user_icon);
		viewHolder.comments_user_name.setText(""
				+ mList.get(position).getUser().getUsername());
		viewHolder.comments_user_message.setText(""
				+ mList.get(position).getContent());
		
		// The creation date is turned into a String before it is formatted, and the "" prefix
		// makes sure setText receives text.
		viewHolder.comments_user_time.setText(""+TimeUtil.formatRelativeTime(""+mList.get(position).getDate_create()));

		return convertView;
	}

	static class ViewHolder {
		private ImageView comments_user_icon;

		private TextView comments_user_name;

		private TextView comments_user_message;

		private TextView comments_user_time;

		/**
		 * Expects a view inflated from user_comments_item; a lookup for an id that layout lacks
		 * returns null.
		 */
		public ViewHolder(View convertView) {
			comments_user_icon = (ImageView) convertView.findViewById(R.id.comments_userIcon);
			comments_user_name = (TextView) convertView.findViewById(R.id.comments_user_name);
			comments_user_message = (TextView) convertView.findViewById(R.id.comments_user_message);
			comments_user_time = (TextView) convertView.findViewById(R.id.comments_user_createtime);
		}

	}

}
