/*
 * Applies the live status computed by MainStatusThread to MainActivity on the UI thread. While
 * live, it sets the started icon and schedules message 2 on the activity's handler a second later;
 * otherwise it shows the unstarted icon and stops FloatWindowService.
 */
package com.vellalia.ui;

import android.content.Intent;
import android.view.View;

import com.vellalia.recorder.R;
import com.vellalia.recorder.services.FloatWindowService;

class MainStatusRunnable implements Runnable
{
    final MainStatusThread thread;
    
    final boolean isLiving;
    
    MainStatusRunnable(MainStatusThread thread, boolean isLiving)
    {
        super();
        this.thread = thread;
        this.isLiving = isLiving;
    }

    @Override
    public void run()
    {
        if(isLiving)
        {
            this.thread.activity.livingStatusIcon.setImageResource(R.drawable.living_started_spot);
            this.thread.activity.handler.sendEmptyMessageDelayed(2, 1000);
        } 
        else
        {
            this.thread.activity.livingStatusIcon.clearAnimation();
            this.thread.activity.livingStatusIcon.setVisibility(View.VISIBLE);
            this.thread.activity.livingStatusIcon.setImageResource(R.drawable.living_unstart);
            Intent intent = new Intent(this.thread.activity, FloatWindowService.class);
            // stopService on a service that is not running has no effect, so calling it on every
            // not-live result is fine.
            this.thread.activity.stopService(intent);
        }
    }
}
