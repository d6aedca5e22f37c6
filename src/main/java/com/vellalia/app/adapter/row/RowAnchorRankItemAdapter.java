/*
 * Builds and fills one row of an anchor ranking list. createView inflates the row and caches its
 * child views in a ViewHolder stored as the view's tag, and bindView reads that tag back to fill
 * the row for one User. bindView casts the tag without checking, so it must only be given a view
 * made by createView. The rank type decides which section is made visible (followers, earnings or
 * hard-working time) and what number it shows, and tapping the row opens that user's live viewing.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.bean.User;
import com.vellalia.app.fragments.AnchorRankListFragment;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.recorder.R;
import com.vellalia.util.NumberFormatUtils;
import com.vellalia.util.UserViewBinder;

public class RowAnchorRankItemAdapter {
	
	/**
	 * Inflating with a null parent means the root's layout_ attributes from the XML are not
	 * applied until the row is placed in a list.
	 */
	public static View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_anchor_rank, null);
		ViewHolder holder = new ViewHolder();
		holder.rank = (TextView) view.findViewById(R.id.tv_rank);
		holder.mFolloers = (TextView)view.findViewById(R.id.user_follower);
		holder.mFollowerLayout = view.findViewById(R.id.layout_followers);
		holder.mHardWorkingLayout = view.findViewById(R.id.layout_hardworking);
		holder.mTotalTime = (TextView)view.findViewById(R.id.tv_total_time);
		holder.mEarningLayout = view.findViewById(R.id.layout_earning);
		holder.mEarning = (TextView)view.findViewById(R.id.tv_earning);
		holder.mPariseLayout = view.findViewById(R.id.layout_praise);
		holder.mParise = (TextView)view.findViewById(R.id.tv_praise);
		holder.mPariseBtn = (ImageView)view.findViewById(R.id.iv_praise);
		
		holder.mAvatar = (CircleImageView)view.findViewById(R.id.user_header);
		holder.mIntroduce = (TextView)view.findViewById(R.id.user_introduction);
		holder.mUsername = (TextView)view.findViewById(com.baidu.R.id.user_name);
		view.setTag(holder);
		return view;
	}
	
	public static void bindView(View view, final User user, int position, final Context context,
			LoaderManager loaderManager, AnchorRankListFragment.RankType rankType) {
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.mAvatar.bindUser(user, view);
		String introduce = user.getIntroduction();
		// A null or empty introduction falls back to the default signature string.
		holder.mIntroduce.setText(TextUtils.isEmpty(introduce) ? context.getString(R.string.individual_signature_default) : introduce + "");
		holder.mUsername.setText(user.getUsername() + "");
		// Only the branch matching rankType runs. RICH and EARNING use the same earning section,
		// showing the user's reward count.
		if (AnchorRankListFragment.RankType.HOT == rankType) {
			holder.mFollowerLayout.setVisibility(View.VISIBLE);
			Drawable rankIcon = context.getResources().getDrawable(R.drawable.anchor_rank_hot_icon);
			holder.mFolloers.setText(NumberFormatUtils.formatCount(user.getRank_value()));
			//位置必须设置，否则无法显示
			int minWidth = rankIcon.getMinimumWidth();
			int minHeight = rankIcon.getMinimumHeight();
			rankIcon.setBounds(0, 0, minWidth, minHeight);
			holder.mFolloers.setCompoundDrawables(rankIcon, null, null, null);
		} else if (AnchorRankListFragment.RankType.RICH == rankType) {
			holder.mEarningLayout.setVisibility(View.VISIBLE);
			holder.mEarning.setText("" + NumberFormatUtils.formatCount(user.getReward_count()));
		} else if (AnchorRankListFragment.RankType.HARDWORKING == rankType) {
			holder.mHardWorkingLayout.setVisibility(View.VISIBLE);
			holder.mTotalTime.setText(NumberFormatUtils.formatDuration(user.getLive_time()) + "h");
		} else if (AnchorRankListFragment.RankType.EARNING == rankType) {
			holder.mEarningLayout.setVisibility(View.VISIBLE);
			holder.mEarning.setText("" + NumberFormatUtils.formatCount(user.getReward_count()));
		}
		// The position is shown exactly as passed in, so the caller decides whether numbering
		// starts at 0 or 1.
		holder.rank.setText("" + position);
		holder.rank.setBackgroundResource(R.drawable.anchor_rank_bg);
		// A new listener replaces the old one on each bind, so a reused row opens the user it was
		// last bound to.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserViewBinder.openLiveViewing(context, user, v);
			}
		});
	}
	
	/**
	 * Holds the child views found once in createView, so bindView can skip repeated findViewById
	 * lookups.
	 */
	static class ViewHolder {
		TextView rank;
		TextView mFolloers;
		View mFollowerLayout;
		View mHardWorkingLayout;
		TextView mTotalTime;
		View mEarningLayout;
		TextView mEarning;
		View mPariseLayout;
		TextView mParise;
		ImageView mPariseBtn;
		CircleImageView mAvatar;
		TextView mIntroduce;
		TextView mUsername;
	}
}
