/*
 * Feeds a two-page pager of gift rankings: page 0 a seven-day ranking, page 1 a total ranking.
 * Pages come from the list given to addFragments; when the entry at a position is null, a
 * GiftRankListFragment is built with the live stream from setLiveStream and the rank type as
 * arguments, so setLiveStream must come first.
 */
package com.vellalia.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.fragments.GiftRankListFragment;

import java.util.ArrayList;
import java.util.List;

public class GiftRankViewpagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments = new ArrayList<>();
	private LiveStream mLiveStream;

	public GiftRankViewpagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// A fragment built for a null entry is returned but not written back into the list, so a
		// later call for the same position builds another.
		if (fragments.get(position) != null) {
			fragment = fragments.get(position);
		} else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("extra_livestream", mLiveStream);
			switch (position) {
			case 0:
				fragment = new GiftRankListFragment();
				bundle.putSerializable("extra_type", GiftRankListFragment.RankType.SEVEN_DAYS);
				fragment.setArguments(bundle);
				break;

			case 1:
				fragment = new GiftRankListFragment();
				bundle.putSerializable("extra_type", GiftRankListFragment.RankType.TOTAL);
				fragment.setArguments(bundle);
				break;
			}

		}
		return fragment;
	}

	public void setLiveStream(LiveStream mLiveStream) {
		this.mLiveStream = mLiveStream;
	}

	@Override
	public int getCount() {
		// Fixed at two, matching the two cases the switch in getItem handles.
		return 2;
	}

	/**
	 * Replaces the whole list rather than appending; positions 0 and 1 of the given list become
	 * the pages.
	 */
	public void addFragments(List<Fragment> fragments) {
		this.fragments = fragments;
	}

}
