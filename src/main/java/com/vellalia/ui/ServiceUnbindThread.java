/*
 * Background thread that reads LiveRecorder's live state off the UI thread and passes it to
 * ServiceUnbindRunnable, which decides on the UI thread whether to unbind.
 */
package com.vellalia.ui;

import com.vellalia.recorder.live.LiveRecorder;

class ServiceUnbindThread extends Thread
{
    final LivingActivity activity;
    
    ServiceUnbindThread(LivingActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        boolean isLiving = LiveRecorder.getInstance().isServerExist() && LiveRecorder.getInstance().isStarted();
        this.activity.runOnUiThread(new ServiceUnbindRunnable(this,isLiving));
    }
}
