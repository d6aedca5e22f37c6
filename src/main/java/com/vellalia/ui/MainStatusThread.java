/*
 * Background thread that checks LiveRecorder for an existing server and a started recording, then
 * posts the result to the UI thread as a MainStatusRunnable.
 */
package com.vellalia.ui;

import com.vellalia.recorder.live.LiveRecorder;

class MainStatusThread extends Thread
{
    final MainActivity activity;
    
    MainStatusThread(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        boolean isLiving = LiveRecorder.getInstance().isServerExist() && LiveRecorder.getInstance().isStarted();
        activity.runOnUiThread(new MainStatusRunnable(this,isLiving));
    }
}
