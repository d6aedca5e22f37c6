/*
 * Builds the discovery tab: a list whose header holds rank icons, a forum entry and a search bar,
 * above recommended users and lives loaded by ExploreRequest. initHeader inflates the header,
 * finds its views and sets this fragment as the click listener for each of them, and onClick
 * routes each header tap by view id. Load-more is turned off, so only a refresh fills the list,
 * and row taps go to the adapter itself.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.tiebasdk.TiebaSDK;
import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.ChannelListAdapter;
import com.vellalia.app.adapter.DiscoveryAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.ExploreRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.Explore;
import com.vellalia.app.cache.LiveStreamRowBuilder;
import com.vellalia.recorder.R;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

/**
 * Discovery tab. A header holds the rank entries, the Tieba entry and search, above the
 * recommended anchors and lives.
 */
public class DiscoveryFragment extends LeyoListFragment<Explore> implements
		android.view.View.OnClickListener {
	private View headView;
	private LiveStreamRowBuilder rowBuilder;
	private ImageView richIcon, earningIcon, hotIcon, hardworkingIcon,
			tiebaIcon;
	private View searchLayout;
	private DiscoveryAdapter adapter;

	/**
	 * Each call builds a new adapter and overwrites the field; initViews and onDataLoaded use
	 * whatever the field holds at that time.
	 */
	@Override
	protected AbstractAdapter createAdapter() {
		adapter = new DiscoveryAdapter(getActivity());
		return adapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.rowBuilder = new LiveStreamRowBuilder(getActivity());
	}

	@Override
	protected void initViews(View root) {
		super.initViews(root);

		// Single-page list: with load-more off, onDataLoaded only acts on refreshes.
		setLoadMoreEnabled(false);
		// The adapter also serves as the item click listener, so row taps are handled there.
		listView.setOnItemClickListener(adapter);
	}

	@Override
	protected void setupViews(View root) {
		super.setupViews(root);
	}

	@Override
	protected void initHeader(LayoutInflater flater) {
		super.initHeader(flater);
		
		// Inflated with no parent, then attached to the list as a header.
		headView = flater.inflate(R.layout.discover_head_view,null);
		
		listView.addHeaderView(headView);
		
		// Views must be found before listeners are set, since setHeadClickListeners uses the
		// fields directly.
		bindHeadViews(headView);
		
		setHeadClickListeners();
	}

	private void bindHeadViews(View headView) {
		
		this.richIcon = ((ImageView) headView.findViewById(R.id.iv_rich));
		this.earningIcon = ((ImageView) headView.findViewById(R.id.iv_earning));
		this.hotIcon = ((ImageView) headView.findViewById(R.id.iv_hot));
		this.tiebaIcon = ((ImageView) headView.findViewById(R.id.iv_tieba));
		this.hardworkingIcon = ((ImageView) headView.findViewById(R.id.iv_hardworking));
		this.searchLayout = headView.findViewById(R.id.layout_search);
	}

	private void setHeadClickListeners() {
		this.richIcon.setOnClickListener(this);
		this.earningIcon.setOnClickListener(this);
		this.hotIcon.setOnClickListener(this);
		this.hardworkingIcon.setOnClickListener(this);
		this.tiebaIcon.setOnClickListener(this);
		this.searchLayout.setOnClickListener(this);
	}

	/**
	 * Returns a new adapter on each call, bound to this fragment.
	 */
	protected ChannelListAdapter getChannelListAdapter() {
		return new ChannelListAdapter(this);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_discover;
	}

	public void onClick(View view) {
		int id = view.getId();
		// Search opens with a transition that starts from the search bar view.
		if (id == R.id.layout_search) {
			FragmentLauncher.startFragmentWithTransition(getActivity(),
					SearchFragment.class, null,searchLayout);
		} else if (id == R.id.iv_hot) {
			// Only the hot-rank tap logs an analytics event.
			AnalyticsEvents.logExploreAnchorUpClick(getContext());
			//用户飙升榜
			AnchorRankFragment.start(getContext(), "user/rank/up", R.string.app_hot_anchor,AnchorRankListFragment.RankType.HOT);
		} else if (id == R.id.iv_hardworking) {
			//用户勤奋榜
			AnchorRankFragment.start(getContext(), "user/rank/industrious", R.string.hardworking_rank, AnchorRankListFragment.RankType.HARDWORKING);
		} else if (id == R.id.iv_earning) {
			
			// Each rank tap passes an endpoint path, a title resource and a RankType; the pairing
			// of path and type for each icon is set in these branches.
			AnchorRankFragment.start(getContext(), "user/rank/rich", R.string.earning_rank,AnchorRankListFragment.RankType.EARNING);
		} else if (id == R.id.iv_rich) {
			//财富榜
			AnchorRankFragment.start(getContext(), "user/rank/reward", R.string.richer_rank,AnchorRankListFragment.RankType.RICH);
		} else if (id == R.id.iv_tieba) {
			// Opens the forum named by a string resource through the Tieba SDK.
			TiebaSDK.openBar(getActivity(), getString(R.string.yiqiwanshua));
		}
	}

	@Override
	protected ApiListRequest<Explore> createRequest(
			LeyoListFragment<Explore>.ListCallback pageParams) {
		return new ExploreRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(), pageParams);
	}

	@Override
	protected void onDataLoaded(
			LeyoListFragment<Explore>.ListCallback pageParams,
			ApiResponse<Explore> data) {
		
		if (data == null || data.getResult() == null) {
			return;
		}
		final Explore explore = data.getResult();
		
		// Non-refresh loads leave the list unchanged; on refresh the recommended users come first,
		// then the recommended lives, in one adapter.
		if (pageParams.isRefresh()) {
			adapter.clearItem();
			adapter.addAllItem(explore.getRecommend_users());
			adapter.addAllItem(explore.getRecommend_lives());
		}
	}

}
