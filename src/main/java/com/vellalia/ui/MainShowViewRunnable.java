/*
 * UI-thread task that makes MainActivity's red spot view visible; it only ever shows the spot and
 * has no path that hides it.
 */
package com.vellalia.ui;

import android.view.View;

class MainShowViewRunnable implements Runnable
{
    final MainProgressListener listener;
    
    MainShowViewRunnable(MainProgressListener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public void run()
    {
        if (listener.activity.redSpotView.getVisibility() != View.VISIBLE)
        {
            listener.activity.redSpotView.setVisibility(View.VISIBLE);
        }
    }
}
