/*
 * Click listener that hands each click on the attached view to the list fragment's handleClick
 * method.
 */
package com.vellalia.app.base;

import android.view.View;

class ListFragmentClickListener implements View.OnClickListener {
    final LeyoListFragment fragment;

    ListFragmentClickListener(LeyoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleClick();
    }
}
