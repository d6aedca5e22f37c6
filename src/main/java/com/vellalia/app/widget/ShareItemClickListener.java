package com.vellalia.app.widget;

import android.view.View;
import android.widget.AdapterView;

import com.vellalia.recorder.R;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final SharePopupWindow owner;

    ShareItemClickListener(SharePopupWindow owner) {
        this.owner = owner;
    }

    /**
     * The copy entry is recognised by text equal to the copy_url string. Every other position
     * indexes shareNames, so that array's order must match the adapter's.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (owner.listener != null) {
            Object o = parent.getAdapter().getItem(position);
            if (!o.equals(owner.context.getString(R.string.copy_url))) {
                owner.listener.onShare(owner.shareNames[position]);
            } else {
                owner.listener.onCopyUrl();
            }
        }
    }
}
