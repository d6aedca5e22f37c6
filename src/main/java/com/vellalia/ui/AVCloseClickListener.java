/*
 * Click handler that ignores which view was tapped and simply asks its AVActivity to run
 * enableAvDevices.
 */
package com.vellalia.ui;

import android.view.View;

class AVCloseClickListener implements View.OnClickListener
{
    final AVActivity activity;
    
    AVCloseClickListener(AVActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.enableAvDevices();
    }
}
