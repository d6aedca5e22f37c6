/*
 * Opens the share popup for LivingActivity when tapped, wiring ShareMenuItemListener for item
 * choices and ShareMenuDismissListener for when the popup closes.
 */
package com.vellalia.ui;

import android.view.View;

import com.vellalia.app.widget.LeyoActionbar;
import com.vellalia.app.widget.SharePopupWindow;

class ShareMenuClickListener implements View.OnClickListener
{
    final LivingActivity activity;
    
    final LeyoActionbar actionbar;
    
    ShareMenuClickListener(LivingActivity activity, LeyoActionbar actionbar)
    {
        super();
        this.activity = activity;
        this.actionbar = actionbar;
    }

    @Override
    public void onClick(View view)
    {
        SharePopupWindow popup = new SharePopupWindow(this.activity);
        popup.setListener(new ShareMenuItemListener(this,popup));
        // A new popup and new listeners are made on every tap, each bound to that popup.
        popup.setOnDismissListener(new ShareMenuDismissListener(this,popup));
        popup.setCopyUrlItem(0, 0);
        popup.showPopup();
        popup.showAtLocation(this.actionbar.getRootView(), 81, 0, 0);
    }
}
