/*
 * Handles the see-all control for followed live streams. It logs the click, then opens the live
 * list screen for the user/following/live path with the following-live title and the index
 * fragment's class name.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.recorder.R;
import com.vellalia.util.AnalyticsEvents;

class NewIndexFollowingClickListener implements View.OnClickListener{

    final NewIndexFragment fragment;

    NewIndexFollowingClickListener(NewIndexFragment fragment){
        this.fragment = fragment;
    }

    public void onClick(View v) {
        AnalyticsEvents.logFollowingLiveAllClick(fragment.getContext());
        LivingListFragment.startWithTitleRes(fragment.getActivity(),
                "user/following/live", R.string.following_live, NewIndexFragment.class.getName());
    }
}
