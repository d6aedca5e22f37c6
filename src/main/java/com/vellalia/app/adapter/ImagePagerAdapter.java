/*
 * Pages through banner channels, each page showing a channel picture and name. Tapping the picture
 * opens the channel's target in an external browser, an in-app web view or a user's live view,
 * chosen by its type. In infinite-loop mode the count becomes Integer.MAX_VALUE and each pager
 * position is folded onto the channel list by modulo. The page's channel index reaches the click
 * handler as the image view's id.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.OpenTargets.OpenTarget;
import com.vellalia.app.bean.Channel;
import com.vellalia.app.fragments.WebViewFragment;
import com.vellalia.recorder.R;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.ListUtils;
import com.vellalia.util.StringUtils;
import com.vellalia.util.UserViewBinder;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

	Activity context;
	List<Channel> imageIdList;

	/**
	 * Captured once in the constructor and used as the modulo divisor, while getCount reads the
	 * list size afresh.
	 */
	private int size;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Activity context, List<Channel> channels) {
		this.context = context;
		this.imageIdList = channels;
		this.size = ListUtils.size(imageIdList);
		isInfiniteLoop = false;
	}

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.size(imageIdList);
	}

	/**
	 * Maps a pager position onto an index of the channel list.
	 */
	final int getPosition(int position) {
		// With three channels in loop mode, position 7 maps to 7 % 3 = 1, the second channel;
		// without looping the position is used as is.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup container) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_channel, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppContext.displayImage(imageIdList.get(getPosition(position)).getPic_url(), holder.imageView);
		// The channel index stored as the view id is read back in onClick to look up the tapped
		// channel.
		holder.imageView.setId(getPosition(position));
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int resId = v.getId();
				final Channel channel = ImagePagerAdapter.this.imageIdList.get(resId);
				if (null == channel) {
					return;
				}
				// The banner index is logged 1-based, so the first channel is reported as 1.
				AnalyticsEvents.logBannerClick(context, getPosition(position) + 1, channel);
				String targetType = channel.getType();

				if (OpenTarget.BROWSER.type.equals(targetType)) {
					// Browser and web-view targets both fall back to a fixed home address when the
					// channel's relating info is not valid.
					Uri uri = StringUtils.isValid(channel.getRelating_info()) ? Uri.parse(channel.getRelating_info())
							: Uri.parse("http://home.example/");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(it);
				} else if (OpenTarget.WEB_VIEW.type.equals(targetType)) {
					if (StringUtils.isValid(channel.getRelating_info())) {						
						WebViewFragment.open(context, channel.getRelating_info());
					} else {
						WebViewFragment.open(context, "http://home.example/");
					}
				} else if (OpenTarget.USER.type.equals(targetType)) {
					// A type matching none of the three targets does nothing beyond the logged
					// click.
					UserViewBinder.openLiveViewing(context, channel.getUser(), v);
				}
			}
		});
		// The empty-string concatenation shows a null channel name as the text "null".
		holder.name.setText("" + imageIdList.get(getPosition(position)).getChannel_name());
		return convertView;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this so the call can be chained right after the constructor.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private static class ViewHolder {

		TextView name;
		ImageView imageView;
	}
}
