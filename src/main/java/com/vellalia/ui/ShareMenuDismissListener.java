/*
 * Dismiss listener for a SharePopupWindow that calls fadeWindowAlpha with 1.0, the fully opaque
 * value, whenever the popup closes.
 */
package com.vellalia.ui;

import android.widget.PopupWindow;

import com.vellalia.app.widget.SharePopupWindow;

class ShareMenuDismissListener implements PopupWindow.OnDismissListener
{
    final SharePopupWindow menu;
    
    final ShareMenuClickListener parent;
    
    ShareMenuDismissListener(ShareMenuClickListener parent, SharePopupWindow menu)
    {
        super();
        this.parent = parent;
        this.menu = menu;
    }

    @Override
    public void onDismiss()
    {
        this.menu.fadeWindowAlpha(1.0F);
    }
}
