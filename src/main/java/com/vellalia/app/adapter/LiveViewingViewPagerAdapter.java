/*
 * Supplies the pages of the live-viewing pager. The page count comes from the list given to
 * addFragments. getItem returns the fragment in that slot when one is present; otherwise it builds
 * one, chosen by position and by whether the stream's status is "connected". setArguments must be
 * called before a page is built, because built fragments receive its bundle and the status check
 * reads its stream.
 */
package com.vellalia.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.fragments.LiveViewingDanmuFragment;
import com.vellalia.app.fragments.LiveViewingDetailFragment;
import com.vellalia.app.fragments.LiveViewingGiftRankFragment;
import com.vellalia.app.fragments.PlayBackHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveViewingViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so getCount is 0 until addFragments supplies a list.
     */
    private List<Fragment> fragmentLists = new ArrayList<>();
    /**
     * Shared by all built pages, each of which receives this same Bundle instance.
     */
    private Bundle bundle;
    private LiveStream mLiveStream;


    public LiveViewingViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A non-null entry in the supplied list wins, and null entries act as slots to be built
        // here.
        if (fragmentLists.get(position) != null) {
            fragment = fragmentLists.get(position);
        } else {
            // A connected stream gets four pages: detail, danmu, gift rank and playback history.
            // Any other status gets three: detail, gift rank and history. For example, position 1
            // yields the danmu page when connected and the gift rank page otherwise, and a
            // position outside the listed cases leaves the result null.
            if ("connected".equals(mLiveStream.getStatus())) {
                switch (position) {
                    case 0:
                        fragment = new LiveViewingDetailFragment();
                        fragment.setArguments(bundle);
                        break;
                    case 1:
                        fragment = new LiveViewingDanmuFragment();
                        fragment.setArguments(bundle);
                        break;
                    case 2:
                        fragment = new LiveViewingGiftRankFragment();
                        fragment.setArguments(bundle);
                        break;
                    case 3:
                        fragment = new PlayBackHistoryFragment();
                        fragment.setArguments(bundle);
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        fragment = new LiveViewingDetailFragment();
                        fragment.setArguments(bundle);
                        break;
                    case 1:
                        fragment = new LiveViewingGiftRankFragment();
                        fragment.setArguments(bundle);
                        break;
                    case 2:
                        fragment = new PlayBackHistoryFragment();
                        fragment.setArguments(bundle);
                        break;
                }
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragmentLists.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and the page count follows its size.
     */
    public void addFragments(List<Fragment> fragmentLists) {
        this.fragmentLists = fragmentLists;
    }

    /**
     * Builds a new Bundle holding the stream under "extra_live_stream". Pages built before this
     * call keep the bundle they were given.
     */
    public void setArguments(LiveStream mLiveStream) {
        this.mLiveStream = mLiveStream;
        bundle = new Bundle();
        bundle.putSerializable("extra_live_stream", mLiveStream);
    }
}
