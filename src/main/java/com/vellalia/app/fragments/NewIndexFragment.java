/*
 * Builds the home feed. The list header holds an auto-scrolling channel banner with dot
 * indicators, a row of up to six followed live streams and a grid of recommended anchors; below
 * it, live streams are grouped into sections by tag. createRequest asks for the home index, and
 * onDataLoaded spreads each response across these parts: it clears the list and recommendations on
 * refresh, hides header sections whose data is empty and stores the page counters. Banner page
 * changes reach updateIndicator through NewIndexPageListener, and clicks go to small listener
 * classes that hold this fragment.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.ImagePagerAdapter;
import com.vellalia.app.adapter.IndexLivingListAdapter;
import com.vellalia.app.adapter.RecommendAnchorAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.HomeIndexRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.Channel;
import com.vellalia.app.bean.Data;
import com.vellalia.app.bean.IndexLivingItem;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.ManagerLiveInfo;
import com.vellalia.app.bean.Tag;
import com.vellalia.app.cache.LiveStreamRowBuilder;
import com.vellalia.app.widget.AutoScrollViewPager;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.app.widget.NoScrollExpandedGridView;
import com.vellalia.recorder.R;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.AppUtils;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewIndexFragment extends LeyoListFragment<Data> {


		private View headerView;
		private ViewPager.OnPageChangeListener pageListener;
		private IndexLivingListAdapter indexAdapter;

		private AutoScrollViewPager bannerPager;
		private LinearLayout indicatorLayout;
		private LinearLayout followLayout;
		private LinearLayout followHeadersLayout;
		private TextView moreText;
		private LinearLayout recommendLayout;
		private NoScrollExpandedGridView recommendGrid;
		private RecommendAnchorAdapter recommendAdapter;
		private View bannerLayout;
		private LiveStreamRowBuilder dataHelper;


    @Override
    protected AbstractAdapter createAdapter() {
        return getIndexAdapter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataHelper = new LiveStreamRowBuilder(getActivity());
    }

    @Override
    protected void initHeader(LayoutInflater mInflater) {
        super.initHeader(mInflater);
        // The header is added to the list, and its child views, including the recommendation
        // adapter that onDataLoaded uses, are created right after by the private overload of the
        // same name.
        headerView = mInflater.inflate(R.layout.layout_index_fragment_header, null);
        listView.addHeaderView(headerView);
        initHeader(headerView);
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

    }

    private void initHeader(View rootView) {

        bannerLayout = rootView.findViewById(R.id.layout_banner);
        bannerPager = (AutoScrollViewPager) rootView.findViewById(R.id.view_pager);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.ll_group_line);
        followLayout = (LinearLayout) rootView.findViewById(R.id.ll_follow);
        followHeadersLayout = (LinearLayout) rootView.findViewById(R.id.ll_following_headers);
        moreText = (TextView) rootView.findViewById(R.id.tv_more);
        recommendLayout = (LinearLayout) rootView.findViewById(R.id.layout_recommend_anchor);
        recommendGrid = (NoScrollExpandedGridView) rootView.findViewById(R.id.gv_recommend);
        recommendAdapter = new RecommendAnchorAdapter(getActivity());
        recommendGrid.setAdapter(recommendAdapter);

        pageListener = new NewIndexPageListener(this);
        recommendGrid.setOnItemClickListener(new NewIndexItemClickListener(this));
        bannerPager.addOnPageChangeListener(pageListener);
        // The banner stays hidden until a response carries channels.
        bannerLayout.setVisibility(View.GONE);
    }

		protected IndexLivingListAdapter getIndexAdapter() {
			// Lazy creation keeps createAdapter and onDataLoaded on one adapter instance.
			if(indexAdapter == null){
				indexAdapter = new IndexLivingListAdapter(getActivity(), NewIndexFragment.class.getName());
			}
			return indexAdapter;
		}

    @Override
    protected ApiListRequest<Data> createRequest(ListCallback loadCallback) {
        HomeIndexRequest moreRequest = new HomeIndexRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(), loadCallback);
        moreRequest.loadWithVersion(AppUtils.getAppVersion());
        return moreRequest;
    }

    @Override
    protected void onDataLoaded(ListCallback callback, ApiResponse<Data> response) {
        // A null response or result goes to handleError, and the current content stays in place.
        if (response == null || response.getResult() == null) {
            // handle net work error
            handleError(response);
        } else {
            Data data = response.getResult();
            if (callback.isRefresh()) {
                getIndexAdapter().clearItem();
                recommendAdapter.clearItem();
            }
            currentPage = data.getPage();
            totalPage = data.getTotal_page();
            AnalyticsEvents.logLiveLoadClick(getContext(), currentPage);

            if (!CollectionUtils.isEmpty(data.getChannels())) {
                // A new banner adapter is built for every response with channels. With infinite
                // looping the pager position can exceed the channel count, which updateIndicator
                // handles with a modulo.
                ImagePagerAdapter adapter = new ImagePagerAdapter(getActivity(), data.getChannels());
                bannerPager.setAdapter(adapter.setInfiniteLoop(true));
                bannerPager.setAutoScrollDurationFactor(2 * 5);
                bannerPager.startAutoScroll();
                bannerPager.setCycle(false);
                bannerLayout.setVisibility(View.VISIBLE);
                bindChannels(data.getChannels());
            } else {
                bannerLayout.setVisibility(View.GONE);
            }


            bindTags(data.getRecommend_tags());
            bindFollowing(data.getFollowing_lives());
            // Recommended users are appended, so a later page without a refresh adds to the grid
            // items already shown.
            if (!CollectionUtils.isEmpty(response.getResult().getUsers())) {
                recommendAdapter.addAllItem(response.getResult().getUsers());
                recommendLayout.setVisibility(View.VISIBLE);
            } else {
                recommendLayout.setVisibility(View.GONE);
            }
        }
    }

		// each tag becomes a header row (type 0), its live rows and a footer row (type 2)
		private void bindTags(List<Tag> tags) {
			// A null or empty tag list skips updateData and updateEmptyState entirely, so the previous
			// sections stay. Tags without lives add no rows.
			if(!CollectionUtils.isEmpty(tags)){
				List<IndexLivingItem> items = new ArrayList<>();
				for (Tag t : tags) {
					// Example: tag A with lives and tag B with none give a header for A, A's rows
					// and a footer for A, while B adds nothing.
					if (!CollectionUtils.isEmpty(t.getLives())) {
						IndexLivingItem item1 = new IndexLivingItem();
						item1.setTag(t);
						item1.setType(0);
						items.add(item1);
						// One item is added per row returned by buildRows, and these items leave
						// their type unset.
						List<ManagerLiveInfo> lis = dataHelper.buildRows(t.getLives());
						for (ManagerLiveInfo li : lis) {
							IndexLivingItem item2 = new IndexLivingItem();
							item2.setVideos(li);
							items.add(item2);
						}
						IndexLivingItem item3 = new IndexLivingItem();
						item3.setType(2);
						item3.setTag(t);
						items.add(item3);
					}
				}
				getIndexAdapter().updateData(items);
				updateEmptyState(items);
			}
		}

    private void bindFollowing(List<LiveStream> followingLives) {
        if (!CollectionUtils.isEmpty(followingLives)) {
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setOnClickListener(new NewIndexFollowingClickListener(this));
            // Seven or more followed streams show the more text, while only the first six get
            // avatars.
            if (followingLives.size() > 6) moreText.setVisibility(View.VISIBLE);
            else
                moreText.setVisibility(View.GONE);

            // Old avatars are removed first so that repeated responses do not stack them.
            followHeadersLayout.removeAllViews();
            for (int i = 0; i < followingLives.size(); i++) {
                // Stops at index 6, so at most six avatars are added; returning here also skips
                // the invalidate call below.
                if (i == 6) return;
                View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_following_live_headers, null);
                CircleImageView imageView = (CircleImageView) headerView.findViewById(R.id.user_header);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = (int) CommonUtils.dpToPx(getContext(), 8);
                headerView.setLayoutParams(layoutParams);
                // Each listener gets the whole list plus the index, so a tap knows which stream
                // was chosen.
                imageView.setOnClickListener(new LiveStreamClickListener(this, followingLives, i));
                imageView.bindUser(followingLives.get(i).getUser(), headerView);
                followHeadersLayout.addView(headerView, layoutParams);
            }
            followHeadersLayout.invalidate();
        } else {
            followLayout.setVisibility(View.GONE);
        }
    }


    private void bindChannels(List<Channel> channels) {
        // Adds one dot per channel in its normal state; updateIndicator later highlights one of
        // them.
        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
            for (int i = 0; i < channels.size(); i++) {
                ImageView view = new ImageView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = (int) CommonUtils.dpToPx(AppContext.getInstance(), 5);
                view.setLayoutParams(layoutParams);
                view.setImageResource(R.drawable.index_indicator_normal);
                indicatorLayout.addView(view, layoutParams);
            }
        }
    }

    void updateIndicator(int position) {
        int count = indicatorLayout.getChildCount();
        // The pager index is reduced modulo the dot count; for example, position 7 with 3 channels
        // lights dot 1. At least one dot must exist, since a modulo by zero throws.
        position = position % count;
        for (int i = 0; i < count; i++) {
            View view = indicatorLayout.getChildAt(i);
            if (view instanceof ImageView) {
                if (position == i) {
                    ((ImageView) view).setImageResource(R.drawable.index_indicator);
                } else {
                    ((ImageView) view).setImageResource(R.drawable.index_indicator_normal);
                }
            }
        }
    }
}
