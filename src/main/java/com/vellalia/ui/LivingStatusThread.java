/*
 * Background thread that asks LiveRecorder whether a server exists and recording has started, then
 * hands that result to LivingStatusRunnable on the UI thread.
 */
package com.vellalia.ui;

import com.vellalia.recorder.live.LiveRecorder;

class LivingStatusThread extends Thread
{
    final LivingActivity activity;
    
    LivingStatusThread(LivingActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        boolean isLiving = LiveRecorder.getInstance().isServerExist() && LiveRecorder.getInstance().isStarted();
        this.activity.runOnUiThread(new LivingStatusRunnable(this,isLiving));
    }
}
