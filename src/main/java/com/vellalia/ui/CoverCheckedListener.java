/*
 * Saves whether a room cover should be used whenever the cover checkbox in LivingActivity toggles.
 * Unchecking is saved directly; checking is saved only if the stored user has a non-empty room
 * cover, otherwise the box is reverted and a non-cancelable alert offers to pick one.
 */
package com.vellalia.ui;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.recorder.R;

class CoverCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final LivingActivity activity;
    
    CoverCheckedListener(LivingActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            String cover = PreferenceService.getInstance().loadUser().getRoom_cover();
            if(TextUtils.isEmpty(cover))
            {
                // Reverting the box fires this listener again with false, so the stored preference
                // becomes false too.
                this.activity.coverCheck.setChecked(false);
                LeyoAlertDialog dialog = new LeyoAlertDialog(this.activity);
                dialog.setCancelable(false);
                dialog.setTitle(R.string.no_cover);
                dialog.setButtons(R.string.ok, R.string.cancel, new CoverDialogClickListener(this,dialog));
                dialog.show();
            } 
            else
                PreferenceService.getInstance().setUseCover(flag);
        } 
        else
            PreferenceService.getInstance().setUseCover(flag);
    }
}
