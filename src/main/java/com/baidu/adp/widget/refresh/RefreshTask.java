/*
 * Runs one refresh cycle as a BdAsyncTask. onPreExecute holds the header open at mThresholdHeight
 * when a listener exists. doInBackground marks the view refreshing. onPostExecute sets the target
 * back to 0 and starts animation 1000 through mViewGroupInjector.
 */
package com.baidu.adp.widget.refresh;

import com.baidu.adp.lib.asynctask.BdAsyncTask;

final class RefreshTask extends BdAsyncTask {
    private final OnRefreshListener listener;
    final RefresherView refresherView;

    @Override
    protected final Object doInBackground(Object... params) {
        this.refresherView.mRefreshing = true;
        if (this.listener != null) {
            OnRefreshListener onRefreshListener = this.listener;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // With the target at 0, the back animation closes fully, and its last frame clears
        // mRefreshing if a listener is set.
        this.refresherView.mBackPosition = 0;
        this.refresherView.mViewGroupInjector.startAnimation(1000);
    }

    RefreshTask(RefresherView refresherView) {
        this.refresherView = refresherView;
        // The listener is read once, so replacing mOnRefreshListener later does not affect a task
        // already built.
        this.listener = this.refresherView.mOnRefreshListener;
    }

    @Override
    protected final void onPreExecute() {
        if (this.listener != null) {
            this.refresherView.mBackPosition = this.refresherView.mThresholdHeight;
            OnRefreshListener onRefreshListener = this.listener;
        }
    }
}
