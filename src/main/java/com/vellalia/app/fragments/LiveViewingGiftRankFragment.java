/*
 * Shows a live stream's gift ranking as two swipeable pages: a seven-day list and a total list.
 * Each page is a GiftRankListFragment given the same stream and its own RankType. The stream comes
 * from the fragment arguments in onCreate, so it is set before onCreateView builds the pages.
 * Tapping a tab only moves the ViewPager, and the page-change listener then calls updateTabs to
 * move the indicator and text colour, so swipes and taps restyle the tabs through the same path.
 */
package com.vellalia.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.app.adapter.GiftRankViewpagerAdapter;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.recorder.R;

import java.util.ArrayList;
import java.util.List;

public class LiveViewingGiftRankFragment extends LeyoFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private GiftRankViewpagerAdapter pagerAdapter;
    private View weekIndicator;
    private View totalIndicator;
    private TextView weekTab;
    private TextView historyTab;
    private View rootView;

    private LiveStream liveStream;


    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, since getArguments() is used
        // directly. A missing "extra_live_stream" entry leaves liveStream null, and that null is
        // handed to both pages and the adapter.
        liveStream = (LiveStream) getArguments().getSerializable("extra_live_stream");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_viewing_gift_rank, null);
        initViews(rootView);
        bindClickListeners();
        return rootView;
    }

    private void bindClickListeners() {
        weekTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
    }

    protected void initViews(View rootView) {
        weekTab = (TextView) rootView.findViewById(R.id.tv_week);
        historyTab = (TextView) rootView.findViewById(R.id.tv_history);
        weekIndicator = rootView.findViewById(R.id.week_indicator);
        totalIndicator = rootView.findViewById(R.id.total_indicator);

        viewPager = (ViewPager) rootView.findViewById(com.baidu.R.id.viewpager);
        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows it.
        pagerAdapter = new GiftRankViewpagerAdapter(getChildFragmentManager());
        Bundle weekArgs = new Bundle();
        weekArgs.putSerializable("extra_livestream", liveStream);
        GiftRankListFragment weekRankFragment = new GiftRankListFragment();
        weekArgs.putSerializable("extra_type", GiftRankListFragment.RankType.SEVEN_DAYS);
        weekRankFragment.setArguments(weekArgs);

        Bundle totalArgs = new Bundle();
        totalArgs.putSerializable("extra_livestream", liveStream);
        GiftRankListFragment historyRankFragment = new GiftRankListFragment();
        totalArgs.putSerializable("extra_type", GiftRankListFragment.RankType.TOTAL);
        historyRankFragment.setArguments(totalArgs);

        // Order matters: index 0 is the seven-day page and index 1 the total page, matching the
        // positions that updateTabs and onClick use.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(weekRankFragment);
        fragmentList.add(historyRankFragment);

        pagerAdapter.addFragments(fragmentList);
        pagerAdapter.setLiveStream(liveStream);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new LiveViewingGiftRankPageListener(this));
    }

    /**
     * Both tabs are first reset to the unselected look, then only the one at position is
     * highlighted. For example, position 1 leaves the week indicator invisible and shows the total
     * indicator. Any position other than 0 or 1 leaves both tabs unselected.
     */
    void updateTabs(int position) {
        weekIndicator.setVisibility(View.INVISIBLE);
        totalIndicator.setVisibility(View.INVISIBLE);
        weekTab.setTextColor(Color.parseColor("#999999"));
        historyTab.setTextColor(Color.parseColor("#999999"));
        switch (position) {
            case 0:
                weekIndicator.setVisibility(View.VISIBLE);
                weekTab.setTextColor(Color.parseColor("#ec3e3e"));
                break;
            case 1:
                totalIndicator.setVisibility(View.VISIBLE);
                historyTab.setTextColor(Color.parseColor("#ec3e3e"));
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Only moves the pager; the tab styling follows afterwards through the page-change
        // listener registered in initViews.
        switch (v.getId()) {
            case R.id.tv_week:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_history:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
