/*
 * Extends ListView with pull-down-to-refresh and pull-up-to-load-more. Touch moves near the top
 * grow a header's visible height, and moves near the bottom grow a footer's bottom margin.
 * Releasing past a threshold starts a refresh or a load through XListViewListener. A Scroller then
 * animates the header or footer back; scrollMode selects which, and computeScroll applies the
 * value. The list installs itself as its own scroll listener to record totalItemCount, and
 * forwards scroll events to the listener kept by the overridden setOnScrollListener. The caller
 * ends each operation with stopRefresh or stopLoadMore.
 */
package com.vellalia.app.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.vellalia.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 继承了listview，完成了下拉刷新与上拉加载更多的功能
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Drives the 400 ms settle animations; its current Y is a header height or a footer margin
     * depending on scrollMode.
     */
    private Scroller  scroller;

    /**
     * 保存当前的ScrollListener，用于在内部改写了该Listener后可以继续调用原有的Listener
     */
    private AbsListView.OnScrollListener scrollListener;

    /**
     * 下拉刷新与上拉加载更多回调接口
     */
    private XListViewListener            refreshListener;

    /**
     * Raw Y of the previous touch event; -1 means no gesture is being tracked.
     */
    private float                        lastY            = -1;

    private boolean                      pullRefreshEnabled  = true;

    /**
     * 是否正在刷新中
     */
    private boolean                      refreshing       = false;

    private HeaderView                  headerView;
    private TextView                     headerTimeView;

    /**
     * 保存当前header view的子view的布局
     */
    RelativeLayout                       headerContent;

    /**
     * 下拉刷新的判定阈值
     */
    int                                  refreshThreshold;

    private FooterView                  footerView;
    /**
     * Keeps the footer from being added twice when setAdapter is called again.
     */
    private boolean                      footerAdded;
    private boolean                      pullLoadEnabled;
    /**
     * True while a load-more runs; it blocks another load and freezes the footer state.
     */
    private boolean                      loadingMore;
    /**
     * 总共item的个数
     */
    private int                          totalItemCount;
    /**
     * 滚动状态：0--headerview 1--footerview
     */
    private int                          scrollMode;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Goes to super directly because the override below only stores the caller's listener, so
        // the list itself receives every scroll callback.
        super.setOnScrollListener(this);
        headerView = new HeaderView(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        headerTimeView = (TextView) headerView.findViewById(R.id.xlistview_header_time);

        // The header is added at construction, while the footer waits for setAdapter.
        addHeaderView(headerView);
        footerView = new FooterView(context);
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 确保footerView一定是在最后添加的
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 下拉刷新是否可用
     * 
     * @param pullRefreshEnabled
     */
    public void setPullRefreshEnable(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
        if (!this.pullRefreshEnabled) {
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上拉加载更多是否可用
     * 
     * @param pullLoadEnabled
     */
    public void setPullLoadEnable(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
        if (!this.pullLoadEnabled) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            // Re-enabling clears any pending load flag, so the footer starts in its normal state 0
            // and accepts clicks again.
            loadingMore = false;
            footerView.show();
            footerView.setState(0);
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // With refreshing now false, resetHeaderHeight animates the header all the way back to
            // zero.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(0);
        }
    }

    public void setRefreshTime(String time) {
        headerTimeView.setText(time);
    }

    public void updateRefreshTime() {
        // Formats month-day and hour:minute in the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        String date = dateFormat.format(new Date());
        headerTimeView.setText(date);
    }

    /**
     * 通知改写后的scoll listener当前的列表滚动到可展示项（header 或者 footer）
     */
    private void invokeRefreshListener() {
        // Only listeners implementing ScrollTypeListener are told; plain OnScrollListener
        // instances are skipped.
        if (scrollListener instanceof ScrollTypeListener) {
            ((ScrollTypeListener) scrollListener).checkScrollType(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        int height = (int) delta + headerView.getVisiableHeight();
        // The header can be pulled open to at most half the list height, e.g. on an 800 px list it
        // stops at 400.
        if (height > getHeight() >> 1)
            height = getHeight() >> 1;
        headerView.setVisiableHeight(height);
        // States used here are 0 below the threshold and 1 past it; during a refresh the header
        // keeps state 2.
        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisiableHeight() > refreshThreshold) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        // Keeps the list pinned to its first row so the growing header stays in view.
        setSelection(0);
    }

    /**
     * 恢复headerview到初始状态
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        if (height == 0) // not visible.
            return;
        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && height <= refreshThreshold)
            return;
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (refreshing && height > refreshThreshold) {
            finalHeight = refreshThreshold;
        }
        scrollMode = 0;
        // Example: refreshing with height 300 and threshold 120 scrolls by -180 to settle at 120;
        // not refreshing with height 80 scrolls by -80 to 0.
        scroller.startScroll(0, height, 0, finalHeight - height,
                400);
        invalidate();
    }
    /**
     * 外部操作XListView进入刷新状态
     */
    public void setHeaderRefreshing() {
        // Only marks the refresh and shows state 2; it neither expands the header nor calls
        // onRefresh.
        refreshing = true;
        headerView.setState(2);
    }
    private void updateFooterMargin(float delta) {
        // The footer threshold is a fixed 50 px margin, also checked on release in onTouchEvent;
        // the margin itself is not clamped.
        int bottomMargin = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !loadingMore) {
            if (bottomMargin > 50) { // 大于阈值
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(bottomMargin);

        // Keeps the last row, the footer, in view while it grows.
        setSelection(totalItemCount - 1);
    }

    /**
     * 重置 footer view的bottom padding
     */
    private void resetFooterMargin() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollMode = 1;
            // Animates the margin from its current value back to zero.
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    400);
            invalidate();
        }
    }
    /**
     * 上拉加载更多
     */
    final void startLoadMore() {
        loadingMore = true;
        // State 2 is set before notifying, so the footer already shows loading when onLoadMore
        // runs.
        footerView.setState(2);
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no DOWN event was seen, the first event of the gesture seeds lastY.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // Movement is damped twice, by 0.8 here and by 1.8 below, so a 90 px drag changes the
            // header by 90*0.8/1.8 = 40 px.
            float realY = deltaY * 0.8f;
            if (getFirstVisiblePosition() == 0
                    && (headerView.getVisiableHeight() > 0 || realY > 0)) {
                updateHeaderHeight(realY / 1.8f);
                invokeRefreshListener();
            } else if (getLastVisiblePosition() == totalItemCount - 1
                    && (footerView.getBottomMargin() > 0 || realY < 0)) {
                // Upward drags give a negative realY, so the sign is flipped to grow the margin.
                updateFooterMargin(-realY / 1.8f);
            }
            break;
        default:
            // Any action other than down or move, including up and cancel, ends the gesture.
            lastY = -1; // reset
            if (getFirstVisiblePosition() == 0) {
                // Releasing past the threshold starts one refresh; resetHeaderHeight then settles
                // the header at the threshold instead of closing it.
                if (pullRefreshEnabled && headerView.getVisiableHeight() > refreshThreshold
                        && !refreshing) {
                    refreshing = true;
                    headerView.setState(2);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                resetHeaderHeight();
            } else if (getLastVisiblePosition() == totalItemCount - 1) {
                // A load starts only if the footer was pulled past 50 px and no load is running;
                // the margin animates back either way.
                if (pullLoadEnabled && footerView.getBottomMargin() > 50 && !loadingMore) {
                    startLoadMore();
                }
                resetFooterMargin();
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            // postInvalidate keeps computeScroll running each frame until the scroller finishes.
            postInvalidate();
            invokeRefreshListener();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Stored rather than passed to super, so the list stays registered as its own scroll
        // listener.
        this.scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Cached for the bottom-of-list checks in onTouchEvent and the footer selection;
        // ListView's count includes the header and footer rows.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(XListViewListener l) {
        this.refreshListener = l;
    }
}
