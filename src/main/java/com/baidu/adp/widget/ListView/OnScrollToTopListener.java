package com.baidu.adp.widget.ListView;

/**
 * Told when the list was scrolled back to its first item.
 */
public interface OnScrollToTopListener {
    void onScrollToTop();
}
