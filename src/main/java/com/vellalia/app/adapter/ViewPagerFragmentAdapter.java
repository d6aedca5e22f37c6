/*
 * Supplies the three main-tab fragments; getItem builds a new instance for a position and getCount
 * fixes the page count at three.
 */
package com.vellalia.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vellalia.app.fragments.DiscoveryFragment;
import com.vellalia.app.fragments.NewIndexFragment;
import com.vellalia.app.fragments.ProfileFragment;

/**
 * The three main tabs in page order: index 0, discovery 1, me 2.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    public ViewPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position.
        switch (position) {
            case 0:
                return new NewIndexFragment();
            case 1:
                return new DiscoveryFragment();
            // Position 2, and any other, gets the profile page.
            default:
                return new ProfileFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
