package com.vellalia.app.fragments;

import android.view.View;
import android.widget.ListView;

class SystemMessageLayoutRunnable implements Runnable {

	final LeyoSystemMessageListFragment fragment;

	SystemMessageLayoutRunnable(LeyoSystemMessageListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Skipped for an empty list, which has no child views to measure.
		if (fragment.listView.getCount() > 0) {
			View firstVisibleItem = fragment.listView.getChildAt(0);
			View lastVisibleItem = fragment.listView.getChildAt(fragment.listView
					.getChildCount() - 1);
			if (firstVisibleItem != null && lastVisibleItem != null) {
				int paddingVertical = fragment.listView.getListPaddingBottom()
						+ fragment.listView.getListPaddingTop();
				// A top of -1 is treated as 0 when measuring the content height.
				int top =  firstVisibleItem.getTop() == -1 ? 0
						: firstVisibleItem.getTop();
				// while the messages don't fill the list, always follow new ones
				boolean fillContent = lastVisibleItem.getBottom() - top < fragment.listView
						.getBottom() - paddingVertical;
				if (fillContent) {
					fragment.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					fragment.listView.setStackFromBottom(false);
				} else {
					// Once the messages fill the list, normal transcript mode no longer forces
					// scrolling.
					fragment.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				}
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
