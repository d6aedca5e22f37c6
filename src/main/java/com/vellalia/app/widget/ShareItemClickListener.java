package com.vellalia.app.widget;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final SharePopupWindow owner;

    ShareItemClickListener(SharePopupWindow owner) {
        this.owner = owner;
    }

    /**
     * The copy entry is the last position while showCopyUrl is on, whatever its text. Every other
     * position indexes shareNames, so that array's order must match the adapter's.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (owner.listener != null) {
            if (!owner.showCopyUrl || position != owner.shareNames.length - 1) {
                owner.listener.onShare(owner.shareNames[position]);
            } else {
                owner.listener.onCopyUrl();
            }
        }
    }
}
