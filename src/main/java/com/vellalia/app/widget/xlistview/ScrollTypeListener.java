package com.vellalia.app.widget.xlistview;

import android.view.View;
import android.widget.AbsListView;

/**
 * A scroll listener that also hears when the header or footer is being moved.
 */
public interface ScrollTypeListener extends AbsListView.OnScrollListener {
    void checkScrollType(View view);
}
