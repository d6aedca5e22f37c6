/*
 * Opens the profile of the tapped ranking entry, reading the User from the clicked AdapterView's
 * own adapter at the given position.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.vellalia.app.bean.User;

class UserRankItemClickListener implements AdapterView.OnItemClickListener {
    private final UserRankListFragment fragment;

    UserRankItemClickListener(UserRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long l) {
        ProfileFragment.launch(this.fragment.getActivity(), (User) adapter.getAdapter().getItem(position));
    }
}
