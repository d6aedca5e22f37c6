/*
 * Shows a paged list of live streams for one category, opened through either static start method
 * with a URL, a title and a source tag stored in the arguments. The base list fragment drives
 * loading. createRequest builds a request for the category URL, and onDataLoaded receives each
 * page: it clears the adapter on refresh, records the paging counters and turns the returned
 * streams into rows with LiveStreamRowBuilder. createAdapter and onDataLoaded reach the same
 * adapter through the lazy getter.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.LivingListAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.LivingListsRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.LivingLists;
import com.vellalia.app.cache.LiveStreamRowBuilder;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.AppUtils;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

public class LivingListFragment extends LeyoListFragment<LivingLists> {

	private LivingListAdapter adapter;
	@Override
	protected AbstractAdapter createAdapter() {
		return getLivingAdapter();
	}
	private String title, url, from;

	/**
	 * Same as startWithTitle, except that the title is first resolved from a string resource with
	 * the given context.
	 */
	public static void startWithTitleRes(Context context, String url, int titleRes, String source) {
		Bundle bundle = new Bundle();
		bundle.putString("extra_url", url);
		bundle.putString("extra_title", context.getString(titleRes));
		bundle.putString("extra_from", source);
		FragmentLauncher.startFragment(context, LivingListFragment.class, bundle);
	}

	public static void startWithTitle(Context context, String url, String title, String source) {
		Bundle bundle = new Bundle();
		bundle.putString("extra_url", url);
		bundle.putString("extra_title", title);
		bundle.putString("extra_from", source);
		FragmentLauncher.startFragment(context, LivingListFragment.class, bundle);
	}

	/**
	 * Created lazily, so createAdapter() and onDataLoaded always work on the same adapter instance.
	 */
	protected LivingListAdapter getLivingAdapter() {
		if(adapter == null){
			adapter = new LivingListAdapter(getActivity(), LivingListFragment.class.getName());
		}
		return adapter;
	}
	private LiveStreamRowBuilder dataHelper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataHelper = new LiveStreamRowBuilder(getActivity());
		title = getArguments().getString("extra_title");
		url = getArguments().getString("extra_url");
		from = getArguments().getString("extra_from");
	}

	@Override
	protected void initHeader(LayoutInflater mInflater) {
		super.initHeader(mInflater);
	}


	@Override
	protected void initViews(View rooView) {
		super.initViews(rooView);
		// Concatenating with "" turns a missing title into the text "null" instead of passing null
		// to setTitle.
		setTitle(title + "");
		listView.setBackgroundColor(Color.parseColor("#ffffff"));
	}

	@Override
	protected ApiListRequest<LivingLists> createRequest(ListCallback loadCallback) {
		LivingListsRequest request = new LivingListsRequest(getActivity(), getLoaderManager(),
				CommonUtils.generateLoaderId(), loadCallback);
		// The "extra_url" argument is used as the category value of the request.
		request.setCategory(url);
		request.loadWithVersion(AppUtils.getAppVersion());
		return request;
	}

	@Override
	protected void onDataLoaded(ListCallback callback, ApiResponse<LivingLists> response) {
		if (response != null && response.getResult() != null) {
			// A refresh replaces the list, so old rows are removed before the new page is added; a
			// later page is added to the existing rows.
			if (callback.isRefresh()) {
				getLivingAdapter().clearItem();
			}
			updateEmptyState(response.getResult().getLives());
			currentPage = response.getResult().getPage();
			totalPage = response.getResult().getTotal_page();
			// The analytics event is logged only when the source argument equals
			// DiscoveryFragment's class name.
			if(DiscoveryFragment.class.getName().equals(from)){
				AnalyticsEvents.logExploreRecommendLoadClick(getContext(), currentPage);
			}

			// Null or empty lives skip the adapter update, but the empty state and page counters
			// above are still taken from this response.
			if (!CollectionUtils.isEmpty(response.getResult().getLives())) {
				getLivingAdapter().updateData(dataHelper.buildRows(response.getResult().getLives()));
				getLivingAdapter().notifyDataSetChanged();
			}
		}
	}
}
