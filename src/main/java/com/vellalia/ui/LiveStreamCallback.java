/*
 * Handles the live stream lookup for the live-room activity. A stream whose status is "connected"
 * fills in the activity's chat server and anchor ids, shows the anchor, enters the stream's room
 * and loads gifts. Any other status shows the anchor-not-home toast and closes the activity. A
 * failed request toasts the server's message.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class LiveStreamCallback extends ApiCallback<LiveStream>{
    final AVActivity activity;

    LiveStreamCallback(AVActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse<LiveStream> response) {
        // A null response or result does nothing, and the activity stays open.
        if (response!=null && response.getResult()!=null){
            activity.liveStream=response.getResult();
            if (activity.liveStream!=null && "connected".equals(activity.liveStream.getStatus())) {
                activity.chatServer=activity.liveStream.getChat_server();
                // anchorUid is read from the stream's user, while anchorId is the stream's own
                // uid.
                activity.anchorUid=activity.liveStream.getUser().getUid();
                activity.anchorId=activity.liveStream.getUid();
                activity.showUser(activity.liveStream.getUser());
                activity.enterRoom(activity.liveStream.getRoom_id());
                activity.loadGifts();
            }else{
                ToastUtils.showToast(AppContext.getAppContext(),R.string.anchor_not_home);
                activity.finish();
            }
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<LiveStream> response) {
        super.onRequestFail(response);
        // Appending an empty string makes a null message show as the text null.
        ToastUtils.showToast(AppContext.getAppContext(),response.getMessage()+"");
    }
}
