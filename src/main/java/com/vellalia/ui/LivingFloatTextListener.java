/*
 * Receives elapsed-time updates from FloatWindowService through the service connection and writes
 * them into LivingActivity's time label, skipping updates once the activity is finishing or has no
 * base context.
 */
package com.vellalia.ui;

import com.vellalia.recorder.services.FloatWindowService;

class LivingFloatTextListener implements FloatWindowService.StatusListener
{
    final FloatWindowServiceConnection host;
    
    LivingFloatTextListener(FloatWindowServiceConnection host)
    {
        super();
        this.host = host;
    }

    @Override
    public void onTimeChanged(String time)
    {
        if (this.host.activity.getBaseContext() != null && !this.host.activity.isFinishing())
        {
            this.host.activity.timeText.setText(time + "");
        }

    }
}
