/*
 * Passes a pressed Back key to the fragment's onPbKeyDown, whose answer decides whether the event
 * is consumed. Every other key, and the release of Back, is left unconsumed.
 */
package com.baidu.tieba.pb.main;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys pressed on the page go to the fragment.
 */
final class PbKeyListener implements View.OnKeyListener {
    final PbFragment fragment;

    PbKeyListener(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            return fragment.onPbKeyDown(keyCode, event);
        }
        return false;
    }
}
