package com.baidu.tieba.frs;

/**
 * Told what a forum page load brought: the cached page first, then the fresh one or the error.
 */
interface ForumModelCallback {
    void onCacheLoaded(FrsForumModel model);

    void onLoaded(FrsForumModel model, ErrorInfo error);
}
