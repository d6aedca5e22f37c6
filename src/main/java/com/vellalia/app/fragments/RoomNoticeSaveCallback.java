/*
 * Completes a room notice save. Both outcomes hide the progress indicator and show a toast;
 * success also caches the notice in preferences and closes the activity.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.util.ToastUtils;

class RoomNoticeSaveCallback extends ApiCallback<String> {
    private final RoomNoticeFragment fragment;

    RoomNoticeSaveCallback(RoomNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<String> response) {
        fragment.dismissProgress();
        ToastUtils.showToast(fragment.getActivity(), "修改成功");
        // The text cached under "user.board" is whatever the edit field holds at this moment, not
        // a value taken from the response.
        PreferenceService.getInstance().storeString("user.board", fragment.noticeEdit.getText().toString());
        fragment.getActivity().finish();
    }

    @Override
    protected void onRequestFail(ApiResponse<String> response) {
        super.onRequestFail(response);
        fragment.dismissProgress();
        ToastUtils.showToast(fragment.getActivity(), "修改失败");
    }
}
