/*
 * Keeps MainActivity's tab bar in step with its ViewPager: indexes 0 and 1 are the first two tabs
 * and any other index is treated as the me tab. During drags, onPageScrolled tracks the indicator
 * position in pageIndex, gated by needsRefresh, which the scroll state changes toggle;
 * onPageSelected then recolors labels and icons for the chosen tab.
 */
package com.vellalia.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

import com.vellalia.recorder.R;
import com.vellalia.util.AnalyticsEvents;

class MainPageChangeListener implements ViewPager.OnPageChangeListener
{
    final MainActivity activity;
    
    MainPageChangeListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int v)
    {
        // Animates x from the tracked offset to tabWidth * v; e.g. tabWidth 240 and v 2 ends at
        // 480.
        TranslateAnimation animation = new TranslateAnimation(this.activity.pageIndex, this.activity.tabWidth * v, 0.0F, 0.0F);
        this.activity.lastPage = this.activity.tabWidth * v;
        // Scroll callbacks compare against selectedTab, so it must be updated here.
        this.activity.selectedTab = v;

        if (v == 0)//首页
        {
            this.activity.indexLabel.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.discoveryLabel.setTextColor(this.activity.getResources().getColor(R.color.dark_real));
            this.activity.meLabel.setTextColor(this.activity.getResources().getColor(R.color.dark_real));
            
            this.activity.indexIcon.setImageResource(R.drawable.main_index_selected);
            this.activity.meIcon.setImageResource(R.drawable.main_me);
            this.activity.discoveryIcon.setImageResource(R.drawable.main_discovery);
            // Only tabs 0 and 1 log an analytics event.
            AnalyticsEvents.logIndexInterClick(this.activity);
        } 
        else if (v == 1)//发现
        {
            this.activity.indexIcon.setImageResource(R.drawable.main_index);
            this.activity.discoveryLabel.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.meLabel.setTextColor(this.activity.getResources().getColor(R.color.dark_real));
            this.activity.indexLabel.setTextColor(this.activity.getResources().getColor(R.color.dark_real));
            this.activity.meIcon.setImageResource(R.drawable.main_me);
            this.activity.discoveryIcon.setImageResource(R.drawable.main_discovery_selected);
            AnalyticsEvents.logExploreInterClick(this.activity);
        } 
        else//个人中心
        {
            // This listener only ever sets meSelected to true.
            if (!this.activity.meSelected)
            {
                this.activity.meSelected = true;
            }
            this.activity.discoveryLabel.setTextColor(this.activity.getResources().getColor(R.color.dark_real));
            this.activity.meLabel.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.indexLabel.setTextColor(this.activity.getResources().getColor(R.color.dark_real));
            this.activity.indexIcon.setImageResource(R.drawable.main_index);
            this.activity.meIcon.setImageResource(R.drawable.main_me_selected);
            this.activity.discoveryIcon.setImageResource(R.drawable.main_discovery);
        }
    }

    @Override
    public void onPageScrolled(int index, float fraction, int offsetPixels)
    {
        // Offsets are tracked between state 1, which clears needsRefresh, and state 2, which sets
        // it.
        if (!this.activity.needsRefresh)
        {
            if (this.activity.selectedTab == index)
            {
                // Moving toward the next page: tabWidth 240, selectedTab 1, fraction 0.25 gives
                // 240 + 60 = 300.
                this.activity.pageIndex = this.activity.tabWidth * this.activity.selectedTab + (int) (this.activity.tabWidth * fraction);
            }
            if (this.activity.selectedTab == index + 1)
            {
                // Moving toward the previous page, measured back from the selected tab:
                // selectedTab 1, index 0, fraction 0.75 gives 240 - 60 = 180.
                this.activity.pageIndex = this.activity.tabWidth * this.activity.selectedTab - (int) (this.activity.tabWidth * (1.0F - fraction));
            }
            this.activity.lastPage = this.activity.pageIndex;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        if (state == 1)
        {
            this.activity.needsRefresh = false;
        } 
        else if (state == 2)
        {
            // Snaps lastPage to the selected tab; pageIndex snaps too only if the pager already
            // shows that tab.
            this.activity.needsRefresh = true;
            this.activity.lastPage = this.activity.selectedTab * this.activity.tabWidth;
            if (this.activity.pager.getCurrentItem() == this.activity.selectedTab)
            {
                this.activity.pageIndex = this.activity.selectedTab * this.activity.tabWidth;
            }
        }
    }
}
