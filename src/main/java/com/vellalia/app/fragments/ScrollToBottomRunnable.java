package com.vellalia.app.fragments;

import android.widget.ListView;

class ScrollToBottomRunnable implements Runnable {

	final LeyoSystemMessageListFragment fragment;
	
	
	ScrollToBottomRunnable(LeyoSystemMessageListFragment fragment)
	{
		this.fragment = fragment;
	}

	public void run() {
		// Sets normal transcript mode, turns stacking from the bottom off, and redraws with the
		// current data.
		fragment.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		fragment.listView.setStackFromBottom(false);
		fragment.adapter.notifyDataSetChanged();
	}
}
