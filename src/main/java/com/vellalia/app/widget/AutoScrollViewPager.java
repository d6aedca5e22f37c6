/*
 * Turns pages on a timer. startAutoScroll queues a message on ScrollHandler, and each delivered
 * message turns one page and queues the next, so at most one message waits at a time.
 * stopAutoScroll clears the flag and the queue, and handleMessage checks the flag too, so a
 * message already underway after a stop does nothing. A touch stops the timer on down and restarts
 * it on up or cancel, but only when that down stopped it.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * ViewPager that turns to the next page every interval ms while auto scrolling is on. A touch
 * pauses the turning until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int MSG_SCROLL = 0;
    private static final long DEFAULT_INTERVAL = 1500;

    private final Handler handler = new ScrollHandler(this);
    private long interval = DEFAULT_INTERVAL;
    private boolean cycle = true;
    private boolean autoScroll;
    private boolean pausedByTouch;
    private ScaledScroller scroller;

    public AutoScrollViewPager(Context context) {
        super(context);
        initScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * Puts a ScaledScroller in place of the pager's own scroller, so page turns can be slowed.
     */
    private void initScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // Reads ViewPager's static interpolator so the replacement scroller keeps the stock
            // easing.
            scroller = new ScaledScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            // Without the private fields, the stock scroller stays and setAutoScrollDurationFactor
            // does nothing.
            scroller = null;
        }
    }

    /**
     * Multiplies the duration of each page turn, e.g. 10 makes a turn ten times slower.
     */
    public void setAutoScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.setScaleFactor(factor);
        }
    }

    /**
     * Whether the last page turns back to the first one.
     */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void startAutoScroll() {
        autoScroll = true;
        scheduleNext();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeMessages(MSG_SCROLL);
    }

    private void scheduleNext() {
        // Dropping the queued message first keeps a single pending turn even when startAutoScroll
        // is called repeatedly.
        handler.removeMessages(MSG_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_SCROLL, interval);
    }

    final void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With zero or one page there is nothing to turn to, but the timer keeps running.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // With three pages and page 2 showing, next is 3, so with cycle on the pager jumps to page
        // 0 without animation; with cycle off it stays on the last page.
        if (next >= count) {
            if (cycle) {
                setCurrentItem(0, false);
            }
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // pausedByTouch marks that this touch stopped the scrolling, so lifting the finger
        // restarts only what the touch stopped.
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            pausedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
            pausedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a waiting turn; autoScroll stays as it was.
        handler.removeMessages(MSG_SCROLL);
        super.onDetachedFromWindow();
    }

    private static class ScrollHandler extends Handler {
        private final AutoScrollViewPager pager;

        ScrollHandler(AutoScrollViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL && pager.autoScroll) {
                pager.scrollOnce();
                pager.scheduleNext();
            }
        }
    }
}
