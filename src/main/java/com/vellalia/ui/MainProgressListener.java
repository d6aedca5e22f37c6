/*
 * Unread-count callback from ChatManager that, whatever the count, posts MainShowViewRunnable to
 * MainActivity's UI thread to show the red spot.
 */
package com.vellalia.ui;

import com.vellalia.util.ChatManager;

class MainProgressListener implements ChatManager.UnreadCallback
{
    final MainActivity activity;
    
    MainProgressListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onUnreadCountChanged(int count)
    {
        activity.runOnUiThread(new MainShowViewRunnable(this));
    }
}
