/*
 * Handler for MainActivity that, on message code 2, asks the activity to refresh its living status
 * and ignores every other code.
 */
package com.vellalia.ui;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler
{
    final MainActivity activity;
    
    MainHandler(MainActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 2:
                activity.refreshLivingStatus();
                break;
        }
    }
}
