package com.baidu.adp.widget.ListView;

/**
 * Told when the user pulled the list down to refresh it (refreshByPull), or a refresh was started
 * from code.
 */
public interface OnPullRefreshListener {
    void onListPullRefresh(boolean refreshByPull);
}
