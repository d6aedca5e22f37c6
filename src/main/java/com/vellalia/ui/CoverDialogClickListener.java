/*
 * Handles both buttons of the no-cover alert raised by CoverCheckedListener: the dialog is always
 * dismissed, then OK opens the activity's cover picker and any other button leaves the cover
 * checkbox unchecked.
 */
package com.vellalia.ui;

import android.view.View;

import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.recorder.R;

class CoverDialogClickListener implements View.OnClickListener
{
    final CoverCheckedListener parent;
    final LeyoAlertDialog dialog;
    CoverDialogClickListener(CoverCheckedListener parent, LeyoAlertDialog dialog)
    {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        switch (view.getId()) 
        {
                case R.id.dialog_msgOk:
                    this.parent.activity.coverPicker.show();
                    break;
                default:
                    // The parent already unchecked the box, so this call normally changes nothing.
                    this.parent.activity.coverCheck.setChecked(false);
                    break;
        }
    }
}
