/*
 * Handles the reply to the live-prepare request for LivingActivity. A result is stored on the
 * activity and in preferences along with the trimmed title and, on the non-ilvb path, the selected
 * tag; then the ilvb path launches AVActivity while the other path starts recording. A null result
 * or a failed request dismisses progress and re-enables the start state.
 */
package com.vellalia.ui;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.LivePrepareInfo;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class LivePrepareCallback extends ApiCallback<LivePrepareInfo> {
    final LivingActivity activity;

    LivePrepareCallback(LivingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse<LivePrepareInfo> response) {
        // prepareInfo is assigned before the null check, so a null result also clears any earlier
        // value on the activity.
        activity.prepareInfo = response.getResult();

        if (activity.prepareInfo == null) {
            activity.dismissProgress();
            activity.setStartState(true);
            ToastUtils.showToast(activity, R.string.request_public_url);
        } else {
            PreferenceService.getInstance().setLastLiveTitle(activity.titleEdit.getText().toString().trim() + "");
            // The game tag is saved only on the recording path, and only if one was chosen.
            if (activity.selectedTag != null && !activity.ilvbEnabled) {
                PreferenceService.getInstance().saveLastLiveGame(activity.selectedTag);
            }
            PreferenceService.getInstance().saveLivePrepareInfo(activity.prepareInfo);
            if (activity.ilvbEnabled == true) {
                // The ilvb path dismisses progress right after launching; the recording path does
                // not dismiss it here.
                AVActivity.launch(activity, activity.prepareInfo, null);
                activity.dismissProgress();

            } else {
                // 启动录制
                activity.startRecording(activity.prepareInfo);
            }
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<LivePrepareInfo> response) {
        super.onRequestFail(response);
        activity.dismissProgress();
        activity.setStartState(true);
        // Status 10010 rewrites the saved user's type to normal, then shows the server message in
        // a dialog with an OkClickListener on its button; any other status only toasts the
        // message.
        if (response.getStatusCode() == 10010) {
            User user = PreferenceService.getInstance().loadUser();
            user.setType("normal");
            PreferenceService.getInstance().saveUser(user);
            LeyoAlertDialog dialog = new LeyoAlertDialog(activity);
            dialog.setMessage(response.getMessage() + "");
            dialog.setButton(R.string.ok, new OkClickListener(this));
            dialog.show();
        } else {
            ToastUtils.showToast(activity, response.getMessage() + "");
        }
    }
}
