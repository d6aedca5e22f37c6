/*
 * On click, reports the interaction to the fragment and then finishes the fragment's host
 * activity.
 */
package com.vellalia.app.base;

import android.view.View;

class FragmentFinishClickListener implements View.OnClickListener {
    final LeyoFragment fragment;

    FragmentFinishClickListener(LeyoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A detached fragment has no activity, so the click then does nothing at all.
        if (fragment.getActivity() != null) {
            fragment.handleInteraction();
            fragment.getActivity().finish();
        }
    }
}
