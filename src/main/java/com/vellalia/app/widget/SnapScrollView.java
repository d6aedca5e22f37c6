/*
 * A horizontal scroller holding a head view as wide as the display, followed by a wrap-content
 * tail view, in one horizontal LinearLayout. It snaps to the start or the far end when a drag ends
 * or the scroll slows. Callers add the head and tail and then call attachContainer, because the
 * container joins the scroll view only then. onTouchEvent and onScrollChanged track whether a
 * finger is down and whether the scroll is still moving. When both have stopped, they post a
 * SnapScrollRunnable to run after 200 ms.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SnapScrollView extends HorizontalScrollView {

    private LinearLayout    container;
    /**
     * Package-visible so SnapScrollRunnable can read their widths.
     */
    View                    headView;
    View                    tailView;

    private ViewGroup.LayoutParams    headParams;
    private ViewGroup.LayoutParams    tailParams;
    /**
     * scrolling is true while the last scroll step moved 5 px or more; touching is true between
     * ACTION_DOWN and ACTION_UP.
     */
    private boolean         scrolling     = true;
    private boolean         touching      = false;
    boolean                 autoCollapse = false;

    private final int       initialOffset = 0;

    /**
     * Package-visible so SnapScrollRunnable can queue messages on it.
     */
    Handler                 collapseHandler = new SnapScrollHandler(this);

    public SnapScrollView(Context context) {
        super(context);
        initLayout();
    }

    public void addHeadView(View view) {
        headView = view;
        headView.setLayoutParams(headParams);
        // Inserted at index 0, so the head stays first even if the tail was added earlier.
        container.addView(view, 0);
    }

    public View getContent() {
        return headView;
    }

    public void addTailView(View view) {
        tailView = view;
        tailView.setLayoutParams(tailParams);
        container.addView(view);
    }

    public void setAutoCollapse(boolean b) {
        autoCollapse = b;
    }

    private void initLayout() {
        this.setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        WindowManager wm = (WindowManager) getContext()
                                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int w = dm.widthPixels;
        // The head width is fixed to the display width in pixels, for example 1080 on a 1080 px
        // wide display.
        headParams = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        tailParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void attachContainer() {
        addView(container);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // If scrolling had already stopped when the finger lifts, the snap is scheduled
                // here; otherwise onScrollChanged schedules it once movement drops below 5 px.
                if (!scrolling) {
                    scheduleCollapse();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        int distance = l - oldl;
        // For example, l=300 and oldl=297 give a distance of 3, which counts as stopped; l=300 and
        // oldl=280 give 20, which counts as still scrolling.
        if (Math.abs(distance) < 5) {
            scrolling = false;
            if (!touching) {
                scheduleCollapse();
            }
        } else {
            scrolling = true;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void scrollToStart() {
        scrollTo(0, 0);
    }

    private void scheduleCollapse() {
        // There is nothing to snap between until both views have been added.
        if (tailView == null || headView == null) {
            return;
        }
        // Removing the pending collapse message means a new snap restarts the 3000 ms wait.
        collapseHandler.removeMessages(0);
        postDelayed(new SnapScrollRunnable(this), 200);
    }
}
