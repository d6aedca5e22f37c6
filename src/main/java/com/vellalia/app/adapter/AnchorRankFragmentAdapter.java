/*
 * Holds a growing list of fragments that a ViewPager shows as pages; callers append through
 * addFragments, and getItem and getCount read that same list in its order.
 */
package com.vellalia.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the anchor rank screen, one fragment per period.
 */
public class AnchorRankFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<Fragment>();

    public AnchorRankFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragments(List<Fragment> fragments) {
        this.fragments.addAll(fragments);
        // Notifying makes the pager ask getCount again and so see the appended pages.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
