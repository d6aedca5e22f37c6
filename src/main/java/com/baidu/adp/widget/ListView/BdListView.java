/*
 * Turns a downward drag that starts with the list at its top into top padding, so the rows slide
 * down as the user pulls. A release past the threshold keeps that padding and calls the pull
 * listener until completePullRefresh removes it. The list is its own scroll listener: it forwards
 * each event to the caller's listener, then reports reaching the bottom or returning to the top on
 * the scroll event where that change happens.
 */
package com.baidu.adp.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down at its top and tells when it reached its top or bottom.
 * The pull shows as a growing gap above the first row (no header view, so adapter positions stay
 * the list positions). Callers' own scroll listener still gets every scroll event.
 */
public class BdListView extends ListView implements AbsListView.OnScrollListener {
    private OnPullRefreshListener mPullRefreshListener;
    private OnScrollToBottomListener mScrollToBottomListener;
    private OnScrollToTopListener mScrollToTopListener;
    /**
     * setOnScrollListener stores the caller's listener here, because the list itself must stay the
     * registered listener.
     */
    private AbsListView.OnScrollListener mOuterScrollListener;

    private final int mThreshold;
    /**
     * Y of the touch where the pull is measured from, or -1 while no pull is tracked.
     */
    private float mDownY = -1;
    private boolean mRefreshing = false;
    /**
     * First position and end position (first + visible count) from the previous scroll event, -1
     * before the first one.
     */
    private int mLastFirst = -1;
    private int mLastEnd = -1;

    public BdListView(Context context) {
        this(context, null);
    }

    public BdListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull distance that starts a refresh, 60dp in pixels; it is also the padding shown while
        // refreshing.
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOuterScrollListener = listener;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullRefreshListener = listener;
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        mScrollToBottomListener = listener;
    }

    public void setOnScrollToTopListener(OnScrollToTopListener listener) {
        mScrollToTopListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Shows the refreshing header and tells the listener, as if the user had pulled.
     */
    public void startPullRefresh() {
        if (mPullRefreshListener == null || mRefreshing) {
            return;
        }
        mRefreshing = true;
        setHeaderHeight(mThreshold);
        setSelection(0);
        mPullRefreshListener.onListPullRefresh(false);
    }

    /**
     * The refresh is over: the header goes away.
     */
    public void completePullRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullRefreshListener != null && !mRefreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = isAtTop() ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began below the top starts being tracked once the list reaches
                    // the top, measured from that point.
                    if (mDownY < 0 && isAtTop()) {
                        mDownY = ev.getY();
                    }
                    if (mDownY >= 0) {
                        // Padding grows at half the finger distance and never goes negative: a
                        // 300px drag shows 150px.
                        int pulled = (int) Math.max(0, (ev.getY() - mDownY) / 2);
                        setHeaderHeight(pulled);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Needs an UP, not a CANCEL, with half the drag at least the threshold: at
                    // density 2 the threshold is 120px, so a 240px drag is enough.
                    if (mDownY >= 0 && (ev.getY() - mDownY) / 2 >= mThreshold
                            && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        mRefreshing = true;
                        setHeaderHeight(mThreshold);
                        mPullRefreshListener.onListPullRefresh(true);
                    } else {
                        setHeaderHeight(0);
                    }
                    mDownY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        // At the top means position 0 is first and its top edge is not above the top padding, or
        // the list has no children.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        int end = firstVisibleItem + visibleItemCount;
        // Fires only on the event where the end first reaches the total, and never on the first
        // event: with 20 items, a last end of 18 and now 20, it fires once; later events at 20 do
        // not.
        if (totalItemCount > 0 && end >= totalItemCount && mLastEnd < totalItemCount && mLastEnd >= 0
                && mScrollToBottomListener != null) {
            mScrollToBottomListener.onScrollToBottom();
        }
        // Fires only when position 0 becomes first after an event whose first position was later.
        if (firstVisibleItem == 0 && mLastFirst > 0 && mScrollToTopListener != null) {
            mScrollToTopListener.onScrollToTop();
        }
        mLastFirst = firstVisibleItem;
        mLastEnd = end;
    }
}
