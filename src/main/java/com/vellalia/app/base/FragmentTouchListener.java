/*
 * Touch listener that passes each touch on the attached view to the fragment's handleInteraction.
 */
package com.vellalia.app.base;

import android.view.MotionEvent;
import android.view.View;

class FragmentTouchListener implements View.OnTouchListener {
    final LeyoFragment fragment;

    FragmentTouchListener(LeyoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        fragment.handleInteraction();
        // Returning false lets the view go on handling the event.
        return false;
    }
}
