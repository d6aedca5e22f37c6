/*
 * Opens live viewing for the user in the tapped row of the follow list.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.vellalia.app.bean.User;
import com.vellalia.util.UserViewBinder;

/*package*/ class FollowItemClickListener implements AdapterView.OnItemClickListener {
    final FollowListFragment fragment;

    FollowItemClickListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's item is fetched from the adapter by position and cast to User. A null item is
        // ignored. The tapped view is passed along with the user.
        User user = (User) parent.getAdapter().getItem(position);
        if (user != null) {
            UserViewBinder.openLiveViewing(fragment.getActivity(), user, view);
        }
    }
}
