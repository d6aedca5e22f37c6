/*
 * Lists the past live streams of the user who owns the LiveStream passed in the arguments, using a
 * dedicated playback layout. onCreate reads that stream and creates a LiveStreamRowBuilder.
 * createRequest builds one LivingListsRequest for that user's live path and returns the same
 * object on later calls. onDataLoaded records paging, logs an analytics event with the page
 * number, and hands rows built from the streams to the adapter.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;

import java.util.List;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.LivingListAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.LivingListsRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.LivingLists;
import com.vellalia.app.cache.LiveStreamRowBuilder;
import com.vellalia.recorder.R;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.CommonUtils;

public class PlayBackHistoryFragment extends LeyoListFragment<LivingLists>
{
    private LiveStream liveStream;

    @Override
    protected AbstractAdapter createAdapter() {
        return obtainAdapter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_playback;
    }

    private LivingListAdapter adapter;

    protected LivingListAdapter obtainAdapter() {
        if (adapter == null) {
            // The adapter is given this class's name along with the activity.
            adapter = new LivingListAdapter(getActivity(), PlayBackHistoryFragment.class.getName());
        }
        return this.adapter;
    }

    private LiveStreamRowBuilder liveStreamCache;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveStreamCache = new LiveStreamRowBuilder(getActivity());
        // getArguments is read without a null check, so the fragment must be started with a bundle
        // holding a LiveStream under "extra_live_stream".
        liveStream = (LiveStream) getArguments().getSerializable("extra_live_stream");
    }
    
    private LivingListsRequest liveRequest;
    @Override
    protected ApiListRequest<LivingLists> createRequest (LeyoListFragment<LivingLists>.ListCallback callback)
    {
        // The request is built once and then reused, so the category and callback from the first
        // call stay in place.
        if(liveRequest == null){
            liveRequest = new LivingListsRequest(this.getActivity(), this.getLoaderManager(), CommonUtils.generateLoaderId(), callback);
            // For a user with uid 42 the category becomes user/42/live.
            liveRequest.setCategory(String.format("user/%s/live", liveStream.getUser().getUid()));
        }
        return liveRequest;
    }
    
    @Override
    protected void onDataLoaded (LeyoListFragment<LivingLists>.ListCallback callback, ApiResponse<LivingLists> response)
    {
        if (response != null && response.getResult() != null)
        {
            List<LiveStream> lives = response.getResult().getLives();

            // The empty state is decided from this page's raw list, before any clearing happens.
            updateEmptyState(lives);
            if (callback.isRefresh())
            {
                obtainAdapter().clearItem();
            }
            this.currentPage = response.getResult().getPage();
            this.totalPage = response.getResult().getTotal_page();
            
            AnalyticsEvents.logUserLiveVideoLoad(getContext(), currentPage);
            
            // liveStreamCache turns this page's streams into adapter rows, and those rows go to
            // updateData.
            obtainAdapter().updateData(liveStreamCache.buildRows(lives));
        }
    }
}
