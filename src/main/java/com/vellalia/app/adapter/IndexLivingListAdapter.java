/*
 * Shows the home living list as sectioned rows: each IndexLivingItem is a title, a row of videos
 * or a "more" footer, chosen by its type. Items pile up through updateData and are dropped by
 * clearItem. getCount and the bindings read only livingItems, not the superclass list of
 * LiveStream items.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowIndexLivingAdapter;
import com.vellalia.app.bean.IndexLivingItem;
import com.vellalia.app.bean.LiveStream;

import java.util.ArrayList;
import java.util.List;

public class IndexLivingListAdapter extends AbstractAdapter<LiveStream> {

	private String from;
	private List<IndexLivingItem> livingItems = new ArrayList<>();

	public IndexLivingListAdapter(Activity activity, String from) {
		super(activity);
		this.from = from;
	}

	public void updateData(List<IndexLivingItem> livingItems) {
		// Appends rather than replaces, so call clearItem first to reload the list from scratch.
		this.livingItems.addAll(livingItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return livingItems.size();
	}

	@Override
	public void clearItem() {
		livingItems.clear();
		// Clears both lists, so the superclass items are emptied along with livingItems.
		super.clearItem();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			// Since getViewTypeCount and getItemViewType give each type its own pool, a recycled
			// view already has the right layout and only new views go through this switch.
			switch (getItemViewType(position)) {
			case 0:
				convertView = RowIndexLivingAdapter.createTitleView(mContext);
				break;
			case 1:
				convertView = RowIndexLivingAdapter.createVideoView(mContext);
				break;
			case 2:
				convertView = RowIndexLivingAdapter.createMoreView(mContext);
				break;
			default:
				break;
			}
		}
		switch (getItemViewType(position)) {
		case 0:
			RowIndexLivingAdapter.bindTitleView(mContext, position, convertView, livingItems.get(position).getTag());
			break;
		case 1:
			RowIndexLivingAdapter.bindVideoView(mContext, convertView, position, livingItems.get(position).getVideos()
					.getVideoList(), from);
			break;
		case 2:
			RowIndexLivingAdapter.bindMoreView(mContext, position, convertView, livingItems.get(position).getTag());
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	// Type 0 => Title
	// Type 1 => Content: live stream item.
	// Type 2 => more
	@Override
	public int getItemViewType(int position) {
		// An empty list reports type 1; otherwise the item's own type is returned, which must lie
		// in 0 to 2 to fit getViewTypeCount.
		return (livingItems != null && livingItems.size() > 0) ? livingItems.get(position).getType() : 1;
	}
}
