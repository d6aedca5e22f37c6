/*
 * Posted to the UI thread by LivingStatusRunnable to switch LivingActivity to its live view.
 */
package com.vellalia.ui;

class LivingStartRunnable implements Runnable
{
    final LivingStatusRunnable parent;
    
    LivingStartRunnable(LivingStatusRunnable parent)
    {
        super();
        this.parent = parent;
    }
    
    @Override
    public void run()
    {
        this.parent.thread.activity.showLiveView();
    }
}
