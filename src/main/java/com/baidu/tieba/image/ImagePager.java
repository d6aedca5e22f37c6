/*
 * A ViewPager with its own adapter over a list of image addresses, plus one text page at the end
 * when a next group is flagged. Each setter replaces state and calls notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, every change rebuilds all live pages. getUrl maps a page
 * back to its address.
 */
package com.baidu.tieba.image;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tbadk.widget.TbImageView;

import java.util.ArrayList;

/**
 * Pages through pictures by address. When there is a next group, a last page names it.
 */
public class ImagePager extends ViewPager {
    private final ArrayList<String> mUrls = new ArrayList<String>();
    private String mNextTitle;
    private boolean mHasNext = false;
    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Three urls with a next group give a count of 4, and page 3 is the text page.
            return mUrls.size() + (mHasNext ? 1 : 0);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page;
            // Positions beyond the url list belong to the next-group page.
            if (position < mUrls.size()) {
                TbImageView image = new TbImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setTag(mUrls.get(position));
                // Each picture is loaded at the full screen size in pixels.
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                image.startLoad(mUrls.get(position), 17, width, height, true);
                page = image;
            } else {
                TextView next = new TextView(getContext());
                next.setGravity(Gravity.CENTER);
                next.setTextColor(Color.WHITE);
                // Without a title the page is blank, so the prefix never appears next to a null
                // title.
                next.setText(mNextTitle == null ? "" : "下一组：" + mNextTitle);
                page = next;
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on each
            // notifyDataSetChanged, so new urls or a new title show at once.
            return POSITION_NONE;
        }
    };

    public ImagePager(Context context) {
        this(context, null);
    }

    public ImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setAdapter(mAdapter);
    }

    /**
     * The given list is copied into the pager's own list, so later changes to the caller's list
     * are not seen. Null leaves the pager with no picture pages.
     */
    public void setUrlData(ArrayList<String> urls) {
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setNextTitle(String title) {
        mNextTitle = title;
        mAdapter.notifyDataSetChanged();
    }

    public void setHasNext(boolean hasNext) {
        mHasNext = hasNext;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The address of the picture at a page, null for the "next group" page.
     */
    public String getUrl(int position) {
        // Negative positions also give null.
        return position >= 0 && position < mUrls.size() ? mUrls.get(position) : null;
    }
}
