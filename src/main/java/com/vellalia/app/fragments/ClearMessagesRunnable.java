package com.vellalia.app.fragments;

class ClearMessagesRunnable implements Runnable {
	
	
final LeyoSystemMessageListFragment fragment;
	
	ClearMessagesRunnable(LeyoSystemMessageListFragment fragment)
	{
		this.fragment = fragment;
	}
	
    @Override
    public void run() {
        // Empties the adapter and redraws, leaving the list with no rows.
        fragment.adapter.clear();
        fragment.adapter.notifyDataSetChanged();
    }
};
