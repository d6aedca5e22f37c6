/*
 * Updates the forum header after a sign-in reported through a SignModel. Success marks the forum
 * as signed and may take the server's sign count. Failure only shows the model's error.
 */
package com.baidu.tieba.frs;

import com.baidu.adp.base.BaseCallback;
import com.baidu.tbadk.core.data.ForumData;
import com.baidu.tieba.model.SignModel;

/**
 * The sign in finished: the header shows it, a toast tells the rank.
 */
final class SignCallback implements BaseCallback {
    final FrsFragment fragment;

    SignCallback(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void callback(Object result) {
        if (!(result instanceof SignModel) || fragment.frsView == null) {
            return;
        }
        SignModel model = (SignModel) result;
        // The loading state is hidden before the success check, so it also goes away on failure.
        fragment.frsView.hideSignLoading();
        ForumData forum = fragment.mForumModel == null ? null : fragment.mForumModel.getForumData();
        if (model.isSuccess() && forum != null) {
            forum.setIsSign(1);
            // A negative count leaves the stored sign count unchanged. Unlike the like callback,
            // it is not raised locally.
            if (model.getSignCount() >= 0) {
                forum.setSign_count(model.getSignCount());
            }
            fragment.frsView.setForumInfo(forum, fragment.mForumModel);
            fragment.showToast("签到成功，今日第" + model.getSignRank() + "个签到");
        } else {
            fragment.showToast(model.getErrorString());
        }
    }
}
