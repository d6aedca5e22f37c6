/*
 * Routes each manage result, by its type, to the page's matching finish method for deletion,
 * forbidding or the good list. Results of any other type are ignored, and all results are dropped
 * once the page view is gone.
 */
package com.baidu.tieba.pb.main;

import com.baidu.adp.base.BaseCallback;
import com.baidu.tieba.model.DelPostResult;
import com.baidu.tieba.model.ForbidUserResult;
import com.baidu.tieba.model.GoodListResult;

/**
 * Hands the outcome of a manage action to the page.
 */
final class ForumManageCallBack implements BaseCallback {
    final PbFragment fragment;

    ForumManageCallBack(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void callback(Object result) {
        // A null view means the page is no longer shown, so nothing is updated.
        if (fragment.mView == null) {
            return;
        }
        if (result instanceof DelPostResult) {
            fragment.finishDelPost((DelPostResult) result);
        } else if (result instanceof ForbidUserResult) {
            fragment.finishForbidUser((ForbidUserResult) result);
        } else if (result instanceof GoodListResult) {
            fragment.finishGetGoodList((GoodListResult) result);
        }
    }
}
