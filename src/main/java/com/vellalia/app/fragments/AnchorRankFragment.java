/*
 * Hosts a two-page ranking screen in which both pages use the same ranking URL and rank type; the
 * first page sorts by week and the second by month. start packs the URL, a resolved title and the
 * type into the arguments. onCreate reads them back, and initViews builds the pages from them, so
 * the arguments must be present before the view is created. The two tab layouts switch the pager
 * when clicked, and a PageChangeListener holding this fragment is attached to the pager.
 * highlightTab colours the tab label that matches a page position.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.AnchorRankFragmentAdapter;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

import java.util.ArrayList;
import java.util.List;

public class AnchorRankFragment extends LeyoFragment implements View.OnClickListener {

    /**
     * The title is resolved from resId here, so the arguments carry text rather than a resource
     * id.
     */
    public static void start(Context context, String url, int resId, AnchorRankListFragment.RankType type) {
        Bundle bundle = new Bundle();
        bundle.putString(AnchorRankListFragment.EXTRA_URL, url);
        bundle.putString(AnchorRankListFragment.EXTRA_TITLE, context.getString(resId));
        // AnchorRankListFragment reads its RankType under this same "extra_type" key, and
        // initViews passes the value on to both pages.
        bundle.putSerializable("extra_type", type);
        FragmentLauncher.startFragment(context, AnchorRankFragment.class, bundle);
    }

    private String url;
    private String title;
    private AnchorRankListFragment.RankType rankType;
    private View rootView;
    private LinearLayout weekTab, historyTab;
    private TextView weekText, historyText;
    int tabWidth;
    LinearLayout indicator;
    ViewPager pager;
    private AnchorRankFragmentAdapter pagerAdapter;
    float positionOffset;
    float lastPositionOffset;
    int currentPage;
    boolean scrolling;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing URL finishes the hosting activity; the "" default makes a missing
        // key count as empty.
        url = getArguments().getString(AnchorRankListFragment.EXTRA_URL, "");
        if (TextUtils.isEmpty(url))
            getActivity().finish();
        title = getArguments().getString(AnchorRankListFragment.EXTRA_TITLE);
        rankType = (AnchorRankListFragment.RankType) getArguments().getSerializable("extra_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_anchor_rank, null);
        initViews(rootView);
        setupViews(rootView);
        // This runs after initViews, which assigns the tab layouts it uses.
        bindTabClicks();
        return rootView;
    }

    private void bindTabClicks() {
        historyTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
    }

    private void initViews(View view) {
        indicator = (LinearLayout) view.findViewById(R.id.layout_indicator);
        pager = (ViewPager)view.findViewById(R.id.viewpager);
        weekTab = (LinearLayout) view.findViewById(R.id.layout_rank_week);
        historyTab = (LinearLayout) view.findViewById(R.id.layout_rank_history);
        weekText = (TextView) view.findViewById(R.id.tv_rank_week);
        historyText = (TextView) view.findViewById(R.id.tv_rank_history);
        pagerAdapter = new AnchorRankFragmentAdapter(getChildFragmentManager());
        // The page order fixes the tab mapping: index 0 is the week page and index 1 the month
        // page, matching both onClick and highlightTab.
        List<Fragment> fragmentList = new ArrayList<>();
        AnchorRankListFragment fragment1 = new AnchorRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AnchorRankListFragment.EXTRA_URL, url);
        bundle.putSerializable("extra_type", rankType);
        bundle.putString("extra_sort_type", "week");
        fragment1.setArguments(bundle);
        fragmentList.add(fragment1);
        AnchorRankListFragment fragment2 = new AnchorRankListFragment();
        // Each page gets a fresh Bundle, because setArguments keeps the bundle it is given and
        // reusing one would let the "month" sort overwrite the first page's arguments.
        bundle = new Bundle();
        bundle.putString(AnchorRankListFragment.EXTRA_URL, url);
        bundle.putSerializable("extra_type", rankType);
        bundle.putString("extra_sort_type", "month");
        fragment2.setArguments(bundle);
        fragmentList.add(fragment2);

        // The indicator width is an equal share of the screen for each page; for example, a
        // 1080-pixel-wide screen with two pages gives 540.
        tabWidth = (int) (CommonUtils.getScreenWidth(AppContext.getInstance())*1.0f / fragmentList.size());
        indicator.getLayoutParams().width = tabWidth;

        pagerAdapter.addFragments(fragmentList);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Both labels are reset to grey first, then the label for the given position turns red. Any
     * position other than 0 or 1 leaves both labels grey.
     */
    void highlightTab(int position) {
        historyText.setTextColor(Color.parseColor("#999999"));
        weekText.setTextColor(Color.parseColor("#999999"));

        switch (position) {
            case 0:
                weekText.setTextColor(Color.parseColor("#ec3e3e"));
                historyText.setTextColor(Color.parseColor("#999999"));
                break;

            case 1:
                historyText.setTextColor(Color.parseColor("#ec3e3e"));
                weekText.setTextColor(Color.parseColor("#999999"));
                break;

        }
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        setTitle(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_rank_week:
                pager.setCurrentItem(0);
                break;

            // The history tab opens page 1, which is the month-sorted list.
            case R.id.layout_rank_history:
                pager.setCurrentItem(1);
                break;
        }
    }
}
