/*
 * Supplies pool items as horizontal LinearLayout rows made on the fragment's activity. A row
 * handed back loses its child views, and on recycle also its click listener, so a reused row never
 * shows or answers taps like the floor it held before.
 */
package com.baidu.tieba.pb.main;

import android.widget.LinearLayout;

import com.baidu.adp.lib.pool.PoolItemFactory;

/**
 * Makes and cleans the rows that hold a text and a voice bar in a floor.
 */
final class TextVoiceViewFactory implements PoolItemFactory {
    final PbFragment fragment;

    TextVoiceViewFactory(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object create() {
        // The fragment's activity must already be set when the pool first asks for a row, since it
        // becomes the row's Context.
        LinearLayout row = new LinearLayout(fragment.mActivity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    @Override
    public final void release(Object item) {
        ((LinearLayout) item).removeAllViews();
    }

    @Override
    public final Object reuse(Object item) {
        return item;
    }

    @Override
    public final Object recycle(Object item) {
        LinearLayout row = (LinearLayout) item;
        row.removeAllViews();
        row.setOnClickListener(null);
        return row;
    }
}
