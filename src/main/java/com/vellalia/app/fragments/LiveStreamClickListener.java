/*
 * Opens the live viewing screen for one stream of the following list when its view is clicked. It
 * first logs the stream owner's uid as a following-live click. The list and index are fixed when
 * the listener is built, and each click reads that element again.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.bean.LiveStream;
import com.vellalia.util.AnalyticsEvents;

import java.util.List;

class LiveStreamClickListener implements View.OnClickListener{

    final NewIndexFragment fragment;
    final List streams;
    final int index;

    LiveStreamClickListener(NewIndexFragment fragment,List streams, int index){
        this.fragment = fragment;
        this.streams = streams;
        this.index = index;
    }

    public void onClick(View v) {
        AnalyticsEvents.logFollowingLiveClick(fragment.getContext(),
                ((LiveStream)streams.get(index)).getUser().getUid());
        LiveViewingFragment.launch(fragment.getActivity(),(LiveStream)streams.get(index), v);
    }
}
