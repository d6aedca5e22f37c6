/*
 * Handles share popup actions on the live viewing screen. Picking an app forwards its name to the
 * fragment, delete does nothing, and copy puts the room link on the clipboard.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.widget.SharePopupWindow;
import com.vellalia.recorder.R;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;

class LiveViewingShareListener implements SharePopupWindow.ShareListener {
    final LiveViewingFragment fragment;

    LiveViewingShareListener(LiveViewingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShare(String shareApp) {
        fragment.shareTo(shareApp);
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onCopyUrl() {
        // The link is built by filling share_live_url with the room id, and the success toast
        // follows the copy.
        StringUtils.copyToClipboard(fragment.getActivity(), String.format(
                fragment.getString(R.string.share_live_url), fragment.liveStream.getUser().getRoom_id()));
        ToastUtils.showToast(fragment.getActivity(), R.string.app_copy_success);
    }
}
