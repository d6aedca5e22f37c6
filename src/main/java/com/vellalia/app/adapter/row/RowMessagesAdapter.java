/*
 * Builds and fills message rows, each holding two alternative layouts: a rich layout (avatar,
 * title, content, date and a "more" marker) and a single-line layout used for follow notices.
 * createView looks up every child once and stores the lookups in a ViewHolder set as the view's
 * tag. bindView reads that tag back, so it only works on views made by createView. bindView picks
 * which layout is visible from the notify type, then fills only that layout; the hidden layout
 * keeps whatever it last showed.
 */
package com.vellalia.app.adapter.row;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.Notify;
import com.vellalia.app.fragments.WebViewFragment;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.recorder.R;
import com.vellalia.util.DateUtils;

public class RowMessagesAdapter {

	public static View createView(Activity mActivity){
		View convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_message, null);
		ViewHolder mHolder = new ViewHolder();
		
		mHolder.mAvatarCircleImageView = (CircleImageView) convertView.findViewById(R.id.avatar);
		
		mHolder.mTitleTextView = (TextView) convertView.findViewById(R.id.tv_title);
		mHolder.mDateTextView = (TextView) convertView.findViewById(R.id.tv_date);
		mHolder.mContentTextView = (TextView) convertView.findViewById(R.id.tv_content);
		mHolder.mMoreTextView = (TextView) convertView.findViewById(R.id.tv_more);
		mHolder.mRichContentLinearLayout = (LinearLayout) convertView.findViewById(R.id.layout_rich_content);
		
		mHolder.mSingleAvatarCircleImageView = (CircleImageView) convertView.findViewById(R.id.single_avatar);
		mHolder.mSingleTitleTextView = (TextView) convertView.findViewById(R.id.tv_single_title);
		mHolder.mSingleDateTextView = (TextView) convertView.findViewById(R.id.tv_single_date);
		mHolder.mSingleContent = (TextView) convertView.findViewById(R.id.tv_single_content);
		mHolder.mSingleContentLinearLayout = (LinearLayout) convertView.findViewById(R.id.layout_single_content);
		
		// The tag lets bindView and both fill methods reach the children without calling
		// findViewById again on every bind.
		convertView.setTag(mHolder);
		return convertView;
	}
	
	public static void bindView(final Activity activity, View view, final Notify notify) {
		ViewHolder mHolder = (ViewHolder) view.getTag();
		// A reused row may still hold the click listener from an earlier message, so it is cleared
		// here. Only setNormalTypeData sets a new listener, and only when there is a URL. Setting
		// a listener makes the view clickable again.
		view.setOnClickListener(null);
		view.setClickable(false);
		// Prefixing with "" turns a null type into the string "null", so the switch cannot throw
		// on null. A null type falls to default, which shows the same rich layout as "system".
		switch ("" + notify.getNotify_type()) {
		case "system":
			mHolder.mSingleContentLinearLayout.setVisibility(View.GONE);
			mHolder.mRichContentLinearLayout.setVisibility(View.VISIBLE);
			setNormalTypeData(activity, view, notify);
			break;
		case "follow_user":// 关注了用户
			mHolder.mRichContentLinearLayout.setVisibility(View.GONE);
			mHolder.mSingleContentLinearLayout.setVisibility(View.VISIBLE);
			setFollowTypeData(activity, view, notify);
			break;
		default:
			mHolder.mSingleContentLinearLayout.setVisibility(View.GONE);
			mHolder.mRichContentLinearLayout.setVisibility(View.VISIBLE);
			setNormalTypeData(activity, view, notify);
			break;
		}
	}

	/**
	 * 系统消息
	 */
	private static void setNormalTypeData(final Activity activity, View view, final Notify notify) {
		ViewHolder mHolder = (ViewHolder) view.getTag();
		
		// The avatar is loaded only when a user is present; otherwise the image view keeps what it
		// already held.
		if (notify.getUser() != null) {
			AppContext.displayCircleImage(notify.getUser().getAvatar(), mHolder.mAvatarCircleImageView);
		}
		
		// If the user or the name is missing, the title is left empty.
		mHolder.mTitleTextView.setText("");
		if (notify.getUser() != null) {
			String nickName = notify.getUser().getUsername();
			if (!TextUtils.isEmpty(nickName)) {
				// Names longer than 8 chars are cut to their first 8, e.g. "abcdefghij" becomes
				// "abcdefgh". The count is in UTF-16 chars, not visible characters.
				if (nickName.length() > 8) {
					nickName = nickName.substring(0, 8);
				}
				
				mHolder.mTitleTextView.setText("" + nickName);
			}
		}
		
		// A null content is shown as the text "null" because of the "" prefix.
		mHolder.mContentTextView.setText("" + notify.getContent());
		mHolder.mDateTextView.setText(DateUtils.formatRelativeTime(notify.getDate_create()));

		// The "more" marker and row clicks both depend on the URL, so a null or empty URL leaves
		// the row unclickable, as bindView set it.
		if (TextUtils.isEmpty(notify.getUrl())) {
			mHolder.mMoreTextView.setVisibility(View.GONE);
		}else{
			mHolder.mMoreTextView.setVisibility(View.VISIBLE);
			
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					WebViewFragment.open(activity, notify.getUrl());
				}
			});
		}
	}

	/**
	 * 关注了你
	 */
	private static void setFollowTypeData(Activity activity, View view, final Notify notify) {
		ViewHolder mHolder = (ViewHolder) view.getTag();

		// The title is cleared before the name check, so a reused row never shows the previous
		// name when this user has none; the same 8-char cut applies.
		mHolder.mSingleTitleTextView.setText("");
		if (notify.getUser() != null) {
			String nickName = notify.getUser().getUsername();
			if (!TextUtils.isEmpty(nickName)) {
				if (nickName.length() > 8) {
					nickName = nickName.substring(0, 8);
				}
				
				mHolder.mSingleTitleTextView.setText("" + nickName);
			}
		}
		
		// The shown text is always the fixed followed-you string resource; the notify's own
		// content is not used here.
		mHolder.mSingleContent.setText(R.string.followed_you);
		mHolder.mSingleDateTextView.setText(DateUtils.formatRelativeTime(notify.getDate_create()));
		
		if (notify.getUser() != null) {
			AppContext.displayCircleImage(notify.getUser().getAvatar(), mHolder.mSingleAvatarCircleImageView);
		}
	}
	
	/**
	 * The fields without "Single" belong to the rich layout, and the "Single" fields belong to the
	 * follow layout.
	 */
	public static class ViewHolder {
		public CircleImageView mAvatarCircleImageView;
		public TextView mTitleTextView;
		public TextView mDateTextView;
		public TextView mContentTextView;
		public TextView mMoreTextView;
		public LinearLayout mRichContentLinearLayout;
		public CircleImageView mSingleAvatarCircleImageView;
		public TextView mSingleTitleTextView;
		public TextView mSingleDateTextView;
		public TextView mSingleContent;
		public LinearLayout mSingleContentLinearLayout;
	}
}
