/*
 * Click listener that calls the list fragment's onRefresh each time the attached view is clicked.
 */
package com.vellalia.app.base;

import android.view.View;

class ListFragmentRefreshClickListener implements View.OnClickListener {
    final LeyoListFragment fragment;

    ListFragmentRefreshClickListener(LeyoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onRefresh();
    }
}
