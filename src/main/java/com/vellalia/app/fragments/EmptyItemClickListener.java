/*
 * Receives item clicks for the replay fragment's list; the handler below leaves the fragment and
 * the list unchanged.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final RePlayFragment fragment;

    EmptyItemClickListener(RePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int selectPosition, long id) {
    }
}
