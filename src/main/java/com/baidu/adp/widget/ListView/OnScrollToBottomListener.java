package com.baidu.adp.widget.ListView;

/**
 * Told when the list was scrolled to its last item.
 */
public interface OnScrollToBottomListener {
    void onScrollToBottom();
}
