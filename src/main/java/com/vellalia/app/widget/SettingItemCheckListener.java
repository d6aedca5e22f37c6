/*
 * Passes a compound button's check changes to a SettingItem.CheckChangeListener: onChecked when
 * checked, onUnchecked when unchecked. The listener must not be null, since it is called without a
 * check.
 */
package com.vellalia.app.widget;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class SettingItemCheckListener implements OnCheckedChangeListener{
    final SettingItem settingItem;
    final SettingItem.CheckChangeListener listener;
    
    SettingItemCheckListener(SettingItem   settingItem,SettingItem.CheckChangeListener listener){
        this.settingItem=settingItem;
        this.listener=listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if (isChecked) {
            listener.onChecked();
        } else {
            listener.onUnchecked();
        }
    }

}
