/*
 * Pull states: idle, pulled short of the threshold, animating, and pulled past it so that a
 * release refreshes.
 */
package com.baidu.adp.widget.refresh;

public enum RefreshState {
    idle,
    pulling_no_refresh,
    animating,
    pulling_refresh
}
