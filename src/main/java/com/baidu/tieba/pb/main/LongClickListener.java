package com.baidu.tieba.pb.main;

import android.view.View;

/**
 * A long press on a floor opens its menu.
 */
final class LongClickListener implements View.OnLongClickListener {
    final PbFragment fragment;

    LongClickListener(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        return new PbGestureListener(fragment.mView).onLongPress(view);
    }
}
