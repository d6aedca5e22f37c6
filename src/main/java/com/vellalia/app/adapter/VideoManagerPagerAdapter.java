/*
 * Serves the fragment list passed in as the pager's pages, one page for each entry, in list order.
 */
package com.vellalia.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the video manager: upload, list and edit, in list order.
 */
public class VideoManagerPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public VideoManagerPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept rather than copied, so the pager reads the caller's entries.
        this.fragments = fragments;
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
