/*
 * Handles the praise and reply taps on a thread row for the fragment. A praise first needs a
 * login, then sends one request at a time using the fragment's shared flag and thread, while a
 * reply always opens the write editor.
 */
package com.baidu.tieba.frs;

import android.view.View;

import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * Praise and reply on a thread row. Praising needs a login and waits for the last praise.
 */
final class FrsAdapterClickListener implements OnFrsAdapterClickListener {
    final FrsFragment fragment;

    FrsAdapterClickListener(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPraiseClick(View view, ThreadData thread) {
        // Without a login the tap opens the write editor instead, the same call a reply makes but
        // with 0 as its last argument.
        if (!AppRuntime.getInstance().isLogin()) {
            fragment.showWrite(0, thread, 0);
            return;
        }
        // Only one praise is sent at a time; a tap while the flag is set is dropped.
        if (fragment.isPraiseDoing) {
            return;
        }
        fragment.isPraiseDoing = true;
        fragment.mPraiseData = thread;
        // A thread without praise data counts as not liked (0).
        int isLike = thread.getPraise() == null ? 0 : thread.getPraise().getIsLike();
        PraiseModel.sendPraise(thread.getForumId() != null ? thread.getForumId() : fragment.forumId, thread.getTid(),
                isLike, "frs");
    }

    @Override
    public final void onReplyClick(View view, ThreadData thread) {
        // Replies need no login check here; the last argument 1 marks a reply.
        fragment.showWrite(0, thread, 1);
    }
}
