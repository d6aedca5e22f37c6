/*
 * Applies the live status computed by LivingStatusThread on the UI thread: when live, it shows the
 * live view once prepare info is available, and when not live, it resets the saved start time to 0
 * and shows the prepare view.
 */
package com.vellalia.ui;

import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.live.LiveRecorder;

class LivingStatusRunnable implements Runnable
{
    final LivingStatusThread thread;
    
    final boolean isLiving;
    
    LivingStatusRunnable(LivingStatusThread thread, boolean isLiving)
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
            if(this.thread.activity.prepareInfo == null)
                this.thread.activity.prepareInfo = PreferenceService.getInstance().getLivePrepareInfo();
            // Still null after the preferences lookup: recording is stopped and no view switch
            // happens.
            if(this.thread.activity.prepareInfo == null)
                LiveRecorder.getInstance().stopRecording();
            else
            this.thread.activity.runOnUiThread(new LivingStartRunnable(this));
        } 
        else
        {
            PreferenceService.getInstance().saveLiveStartTime(0);
            this.thread.activity.showPrepareView();
        }
    }
}
