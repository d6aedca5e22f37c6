/*
 * Touch listener that consumes every touch on the attached view by returning true, so the view
 * itself never handles it.
 */
package com.vellalia.app.base;

import android.view.MotionEvent;
import android.view.View;

class ListFragmentTouchConsumer implements View.OnTouchListener {
    final LeyoListFragment fragment;

    ListFragmentTouchConsumer(LeyoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
