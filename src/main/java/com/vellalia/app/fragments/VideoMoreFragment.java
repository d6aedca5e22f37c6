/*
 * Shows a paged list of videos for one tag, passed in the fragment's arguments. LeyoListFragment
 * drives loading through createRequest and hands each reply to onDataLoaded. Videos are regrouped
 * into rows by the VideoListAdapter mapper before they reach the single VideoMoreListAdapter. The
 * title comes from the static keyword field.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.VideoMoreListAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.VideoListRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.ManagerVideoInfo;
import com.vellalia.app.bean.VideoList;
import com.vellalia.app.cache.VideoListAdapter;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

import java.util.List;

public class VideoMoreFragment extends LeyoListFragment<VideoList> {
	/**
	 * Static and public, so one value is shared by every instance. It must be assigned before
	 * initViews runs, or the title is set from null.
	 */
	public static String keyword = null;
	private VideoMoreListAdapter adapter;
	private VideoListAdapter videoMapper;
	private String videoTag = "";
	@Override
	protected AbstractAdapter createAdapter() {
		return getVideoAdapter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing tag defaults to "" and finishes the activity. The rest of onCreate still runs,
		// so the mapper is built anyway.
		videoTag = getArguments().getString("extra_video_tag","");
		if (TextUtils.isEmpty(videoTag)){
			getActivity().finish();
		}
		videoMapper=new VideoListAdapter(getActivity());
	}	
	
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_move_video_layout;
	}
	
	/**
	 * Lazy single adapter, so createAdapter and onDataLoaded always work on the same instance.
	 */
	protected VideoMoreListAdapter getVideoAdapter() {
		if (adapter == null) {
			adapter = new VideoMoreListAdapter(getActivity());
		}
		return adapter;
	}
	
	@Override
	protected void initViews(View view) {
		super.initViews(view);
		setTitle(keyword);
	}
	
	@Override
	protected ApiListRequest<VideoList> createRequest(ListCallback callback) {
		VideoListRequest req = new VideoListRequest(getActivity(),getLoaderManager(), CommonUtils.generateLoaderId(), callback);
		// The path is set only for a non-empty tag; otherwise the request keeps VideoListRequest's
		// own path.
		if (!TextUtils.isEmpty(videoTag)){
			req.setPath(videoTag);
		}
		return req;
	}
	
	@Override
	protected void onDataLoaded(ListCallback callback,ApiResponse<VideoList> data) {
		if (data != null && data.getResult() != null) {
			// A refresh clears old rows before the new page is added, while a next-page load keeps
			// them.
			if (callback.isRefresh()) {
				getVideoAdapter().clearItem();
			}
			// The page counters are taken from every non-null reply, even a page with no videos.
			currentPage = data.getResult().getPage();
			totalPage = data.getResult().getTotal_page();
			// buildRows gives null for a page without videos.
			List<ManagerVideoInfo> rows = videoMapper.buildRows(data.getResult().getVideos());
			if (rows != null) {
				getVideoAdapter().updateData(rows);
			}
			// Notify runs even when rows is null, so a refresh that returns an empty page still
			// clears the list on screen.
			getVideoAdapter().notifyDataSetChanged();
		}
	}
}
