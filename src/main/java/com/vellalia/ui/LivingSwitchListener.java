/*
 * Toggles LivingActivity between two layouts when its switch changes: checked hides the setting
 * views and shows the tip, unchecked does the reverse, and the new state is stored in ilvbEnabled.
 */
package com.vellalia.ui;

import android.widget.CompoundButton;

class LivingSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final LivingActivity activity;
    
    LivingSwitchListener(LivingActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            this.activity.hideSettingViews();
            this.activity.showTip();
        } 
        else
        {
            this.activity.showSettingViews();
            this.activity.hideTip();
        }
        this.activity.ilvbEnabled = flag;
    }
}
