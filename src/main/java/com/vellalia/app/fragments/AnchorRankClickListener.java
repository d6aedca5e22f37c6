/*
 * Opens live viewing for a user tapped in the anchor ranking list. It wraps that user in a fresh
 * LiveStream and passes it, with the row layout, to LiveViewingFragment.launch.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;

class AnchorRankClickListener implements View.OnClickListener {

    final AnchorRankListFragment fragment;
    final User user;
    final LinearLayout layout;

    AnchorRankClickListener(AnchorRankListFragment fragment, User user, LinearLayout layout) {
        this.fragment = fragment;
        this.user = user;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Only the user is set on the new stream; no other stream fields are filled here.
        LiveStream liveStream = new LiveStream();
        liveStream.setUser(user);
        LiveViewingFragment.launch(fragment.getActivity(), liveStream, layout);
    }
}
