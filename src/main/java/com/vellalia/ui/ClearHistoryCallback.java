/*
 * RongIMClient result callback tied to a ConversationActivity: an error shows a clear_history_fail
 * toast, and success casts the result to Boolean and passes it to handleClearResult.
 */
package com.vellalia.ui;

import com.vellalia.app.AppContext;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

import io.rong.imlib.RongIMClient;

class ClearHistoryCallback extends RongIMClient.ResultCallback {
    final ConversationActivity activity;

    ClearHistoryCallback(ConversationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleClearResult((Boolean) o);
    }

    /**
     * Receives the cleared flag; its body takes no action.
     */
    public void handleClearResult(Boolean result) {
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        ToastUtils.showToast(AppContext.getAppContext(), R.string.clear_history_fail);
    }
}
