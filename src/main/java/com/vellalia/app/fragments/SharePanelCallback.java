/*
 * Carries the share panel's actions back to the replay screen. A share target goes to the
 * fragment's share method. Delete sends a delete-live request for the stream's uid, handled by
 * ReplayDeleteCallback. Copy fills the share URL template with the owner's room id, puts the link
 * on the clipboard and confirms with a toast.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.DeleteLiveRequest;
import com.vellalia.app.widget.SharePopupWindow;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;

class SharePanelCallback implements SharePopupWindow.ShareListener{

    final RePlayFragment fragment;

    SharePanelCallback(RePlayFragment fragment){
        this.fragment = fragment;
    }

    public void onShare(String shareTo) {
        fragment.share(shareTo);
    }

    /**
     * Only the replay's owner sees delete; the server removes the replay and the screen closes.
     */
    public void onDelete() {
        new DeleteLiveRequest(fragment.getActivity(), fragment.getLoaderManager(), CommonUtils.generateLoaderId(),
                new ReplayDeleteCallback(fragment)).deleteLive(fragment.liveStream.getUid());
    }

    public void onCopyUrl() {
        String url = String.format(
                fragment.getString(R.string.share_live_url),
                fragment.liveStream.getUser().getRoom_id());
        StringUtils.copyToClipboard(fragment.getActivity(), url);
        ToastUtils.showToast(fragment.getActivity(), R.string.app_copy_success);
    }
}
