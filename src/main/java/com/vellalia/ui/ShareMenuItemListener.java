/*
 * Handles share popup actions for LivingActivity: a share choice closes the popup and calls
 * shareLive with the chosen content, copy-url closes it and copies the prepare info's view URL to
 * the clipboard with a success toast, and delete is ignored.
 */
package com.vellalia.ui;

import com.vellalia.app.widget.SharePopupWindow;
import com.vellalia.recorder.R;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;

class ShareMenuItemListener implements SharePopupWindow.ShareListener
{
    final ShareMenuClickListener parent;
    
    final SharePopupWindow menu;
    
    ShareMenuItemListener(ShareMenuClickListener parent, SharePopupWindow menu)
    {
        super();
        this.parent = parent;
        this.menu = menu;
    }

    @Override
    public void onShare(String content)
    {
        this.menu.dismiss();
        parent.activity.shareLive(content);
    }

    @Override
    public void onDelete() {}

    @Override
    public void onCopyUrl()
    {
        this.menu.dismiss();
        // Without prepare info the popup still closes but nothing is copied or shown.
        if(parent.activity.prepareInfo != null)
        {
            StringUtils.copyToClipboard(this.parent.activity.getBaseContext(), parent.activity.prepareInfo.getView_url() + "");
            ToastUtils.showToast(this.parent.activity.getBaseContext(), R.string.app_copy_success);
        } 
    }
}
