/*
 * Shows pictures of a thread in a horizontal row backed by a shared view pool. setImages first
 * empties the row, handing each view back to the pool, then borrows up to three views and starts
 * each loading its URL. The pool from createFrsCommonIamgeLayoutPool clears a view's picture, tag
 * and running load when it comes back. setPool must come before setImages for views to be shared;
 * without a pool, new views are made each time and dropped.
 */
package com.baidu.tieba.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.baidu.adp.lib.pool.ObjectPool;
import com.baidu.tbadk.widget.TbImageView;

import java.util.ArrayList;

/**
 * Up to three small pictures of a thread in a row. The picture views are borrowed from the
 * page's pool and given back when the row shows other pictures.
 */
public class FrsCommonImageLayout extends LinearLayout {
    private static final int MAX_IMAGES = 3;

    private ObjectPool<TbImageView> mPool;

    public FrsCommonImageLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setPool(ObjectPool<TbImageView> pool) {
        mPool = pool;
    }

    public void setImages(ArrayList<String> urls) {
        // Walks backwards so removeViewAt does not shift children still to visit; each view is
        // detached before it goes back to the pool.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            TbImageView child = (TbImageView) getChildAt(i);
            removeViewAt(i);
            if (mPool != null) {
                mPool.returnObject(child);
            }
        }
        // A null or empty list hides the row, after the old views are already returned.
        if (urls == null || urls.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Squares of 90dp with 4dp gaps; at density 3.0 that is 270 px squares and 12 px gaps.
        int size = (int) (90 * getResources().getDisplayMetrics().density);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size() && i < MAX_IMAGES; i++) {
            TbImageView image = mPool != null ? mPool.borrowObject() : new TbImageView(getContext());
            // A borrowed view still inside another layout cannot be added here, so a fresh one is
            // made instead.
            if (image.getParent() != null) {
                image = new TbImageView(getContext());
            }
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = gap;
            // The URL as tag records which picture the view shows.
            image.setTag(urls.get(i));
            addView(image, params);
            image.startLoad(urls.get(i), 13, size, size, false);
        }
    }

    /**
     * A pool of picture views for the rows of a page.
     */
    public static ObjectPool<TbImageView> createFrsCommonIamgeLayoutPool(Context context, int size) {
        // Each view handed back is cleared of picture, tag and running load by recycle, so a
        // borrowed view starts blank.
        return new ObjectPool<TbImageView>(new com.baidu.adp.lib.pool.PoolItemFactory() {
            private final Context mContext = context;

            @Override
            public Object create() {
                return new TbImageView(mContext);
            }

            @Override
            public void release(Object item) {
                ((TbImageView) item).setImageDrawable(null);
            }

            @Override
            public Object reuse(Object item) {
                return item;
            }

            @Override
            public Object recycle(Object item) {
                TbImageView image = (TbImageView) item;
                image.setImageDrawable(null);
                image.setTag(null);
                image.stopLoading();
                return image;
            }
        }, size, 0);
    }
}
