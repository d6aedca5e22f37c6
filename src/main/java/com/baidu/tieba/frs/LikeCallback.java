/*
 * Takes the result of a like request as a LikeModel. On success it changes the ForumData held by
 * the fragment's forum model in place and redraws the header from it. On failure it only shows the
 * model's error text.
 */
package com.baidu.tieba.frs;

import com.baidu.adp.base.BaseCallback;
import com.baidu.tbadk.core.data.ForumData;
import com.baidu.tieba.model.LikeModel;

/**
 * The forum was liked (or not): the header shows the new state.
 */
final class LikeCallback implements BaseCallback {
    final FrsFragment fragment;

    LikeCallback(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void callback(Object result) {
        // Results of any other type, or a fragment with no view or no forum model, are dropped
        // without a toast.
        if (!(result instanceof LikeModel) || fragment.frsView == null || fragment.mForumModel == null) {
            return;
        }
        LikeModel model = (LikeModel) result;
        ForumData forum = fragment.mForumModel.getForumData();
        if (model.isSuccess() && forum != null) {
            forum.setIsLike(1);
            // The level has a floor of 1, so a reported level of 0 or less still shows as 1.
            forum.setUser_level(Math.max(1, model.getLevel()));
            // A negative member count means none came back, so the local count goes up by one
            // instead; 120 becomes 121.
            if (model.getMemberCount() >= 0) {
                forum.setMember_num(model.getMemberCount());
            } else {
                forum.setMember_num(forum.getMember_num() + 1);
            }
            fragment.frsView.setForumInfo(forum, fragment.mForumModel);
            fragment.showToast("关注成功");
        } else {
            fragment.showToast(model.getErrorString());
        }
    }
}
