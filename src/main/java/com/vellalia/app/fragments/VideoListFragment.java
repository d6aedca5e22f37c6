/*
 * Shows a paged list of published videos for a list type read from the fragment arguments.
 * createRequest builds a VideoListFragmentRequest bound to this fragment. onDataLoaded clears the
 * adapter on a refresh, turns the page's videos into rows with VideoListAdapter.buildRows, pushes
 * them into the one lazily built PublishedAdapter, and reports the video count to the optional
 * TabCountListener.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;
import android.view.View;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.PublishedAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.Video;
import com.vellalia.app.bean.VideoList;
import com.vellalia.app.cache.VideoListAdapter;
import com.vellalia.app.common.TabCountListener;
import com.vellalia.recorder.R;

public class VideoListFragment extends LeyoListFragment<VideoList> implements
        View.OnClickListener {

    private String listType;

    private TabCountListener countListener;

    private PublishedAdapter adapter;

    /**
     * The video manager shows the number of published videos on this page's tab.
     */
    public void setCountListener(TabCountListener listener) {
        this.countListener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // listType stays null when there are no arguments, and the cast yields null when the
            // key is missing.
            listType = (String) getArguments().getSerializable("video_list_type");
        }
    }

    @Override
    protected AbstractAdapter<Video> createAdapter() {
        if (adapter == null) {
            // Created once with the loader manager, so the adapter that createAdapter returns is
            // the same one onDataLoaded updates.
            adapter = new PublishedAdapter(getActivity(), getLoaderManager());
        }
        return adapter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_list_layout;
    }

    @Override
    protected ApiListRequest<VideoList> createRequest(ListCallback callback) {

        // Uses the fixed loader id 0, unlike the generated ids used elsewhere in these fragments.
        return new VideoListFragmentRequest(this, getActivity(), getLoaderManager(),
                0, callback);
    }

    @Override
    protected void onDataLoaded(ListCallback callback, ApiResponse<VideoList> response) {
        if (response != null && response.getResult() != null) {
            currentPage = response.getResult().getPage();
            totalPage = response.getResult().getTotal_page();
            if (callback.isRefresh()) {
                createAdapter().clearItem();
            }
            // Two published videos to a row; an empty page gives no rows.
            if (response.getResult().getVideos() != null && !response.getResult().getVideos().isEmpty()) {
                // Rows are rebuilt only for a non-empty page, so a refresh that returns no videos
                // leaves the adapter cleared.
                adapter.updateData(new VideoListAdapter(getActivity()).buildRows(response.getResult().getVideos()));
            }
            adapter.notifyDataSetChanged();
            if (countListener != null && response.getResult().getVideos() != null) {
                // The count is the number of videos in this response, for example 10 for a page of
                // 10, not the total across all pages.
                countListener.setSecondCount(response.getResult().getVideos().size());
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
