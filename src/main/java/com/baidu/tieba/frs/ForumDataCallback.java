/*
 * Routes the results of a forum page load to the fragment: a cached page refreshes first, then a
 * fresh result updates the ids and the list, or an error is handled.
 */
package com.baidu.tieba.frs;

/**
 * Puts a loaded forum page on screen, or tells why it failed.
 */
final class ForumDataCallback implements ForumModelCallback {
    final FrsFragment fragment;

    ForumDataCallback(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCacheLoaded(FrsForumModel model) {
        fragment.refreshWithCache(model);
    }

    @Override
    public final void onLoaded(FrsForumModel model, ErrorInfo error) {
        // Results that arrive after the fragment's list view is gone are dropped.
        if (fragment.frsView == null) {
            return;
        }
        fragment.frsView.setRefreshing(false);
        if (error == null) {
            fragment.updateLastIds();
            fragment.refreshFrs();
        } else {
            // On error the load state is reset to 0 before the fragment handles the error.
            fragment.frsView.setLoadState(0);
            fragment.processError(error);
        }
    }
}
