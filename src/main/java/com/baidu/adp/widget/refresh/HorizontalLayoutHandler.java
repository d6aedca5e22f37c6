/*
 * Drives a horizontal pull-to-refresh for RefresherView. It measures and lays out the content, the
 * empty view and a header that sits left of the content. While drawing, it shifts the content and
 * header right by half of mXOffset. A rightward drag becomes a pull only when the content is at
 * its left edge and the finger has moved past pullThreshold; onTouchEvent then tracks the drag
 * and, on release, either calls refresh or animates back. This class is itself the Handler for the
 * animation: it posts messages 1000 (back to mBackPosition) and 1001 (open to mThresholdHeight) to
 * itself every 16 ms, and it keeps all view state in RefresherView fields that RefreshTask also
 * writes.
 */
package com.baidu.adp.widget.refresh;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.widget.AnimationHelper;
import com.baidu.adp.widget.LayoutDelegate;

final class HorizontalLayoutHandler extends Handler implements LayoutDelegate {
    /**
     * Uptime of the next queued frame; startTime is the uptime of the previous frame, not of the
     * animation start.
     */
    private long frameTime;
    private long startTime;
    private boolean running;
    /**
     * Pixels covered so far, grown each frame by the elapsed seconds times velocity.
     */
    private float offset;
    private int velocity;
    private float targetDistance;
    final RefresherView refresherView;
    /**
     * The finger must travel more than this before a pull starts. The same amount is subtracted
     * from the drag, so the offset begins at 0 rather than jumping.
     */
    private final int pullThreshold;

    public HorizontalLayoutHandler(RefresherView refresherView) {
        this.refresherView = refresherView;
        // Converts 75 dp to pixels with rounding; at density 2.0 this is (int)(150 + 0.5) = 150.
        this.pullThreshold = (int) ((this.refresherView.getResources().getDisplayMetrics().density * 75.0f) + 0.5);
    }

    /**
     * Each message advances one frame. When progress reaches targetDistance, the offset is pinned
     * to its end value and the state returns to idle; otherwise the next frame is queued.
     */
    public final void handleMessage(Message msg) {
        long currentTime;
        switch (msg.what) {
            case 1000:
                currentTime = SystemClock.uptimeMillis();
                // For example, at velocity 600 with 16 ms elapsed, offset grows by 0.016 * 600 =
                // 9.6 px.
                this.offset = ((((float) (currentTime - this.startTime)) / 1000.0f) * ((float) this.velocity)) + this.offset;
                if (this.offset >= this.targetDistance) {
                    this.refresherView.mXOffset = this.refresherView.mBackPosition;
                    this.running = false;
                    this.refresherView.mState = RefreshState.idle;
                    if (this.refresherView.mOnRefreshListener != null) {
                        RefreshState refreshState = RefreshState.idle;
                        // mRefreshing is cleared only when a listener is set and the animation
                        // settled at 0. Settling at a held-open position leaves the refresh
                        // running.
                        if (this.refresherView.mBackPosition == 0) {
                            this.refresherView.mRefreshing = false;
                        }
                    }
                } else {
                    // Eases from mBackPosition + targetDistance at percent 0 down to mBackPosition
                    // at percent 1. For a drag of 300 returning to 0, the offset at percent 0.5 is
                    // 300 * (1 - f(0.5)), where f is the shared interpolator.
                    float percent = this.offset / this.targetDistance;
                    this.refresherView.mXOffset = (int) (((float) this.refresherView.mBackPosition)
                            + this.targetDistance * (1.0f - AnimationHelper.interpolator.getInterpolation(percent)));
                    // Moving startTime to now makes the next frame add only the time since this
                    // one. Removing any pending copy keeps a single frame in the queue.
                    this.startTime = currentTime;
                    this.frameTime = currentTime + 16;
                    removeMessages(1000);
                    sendEmptyMessageAtTime(1000, this.frameTime);
                }
                this.refresherView.invalidate();
                return;
            case 1001:
                currentTime = SystemClock.uptimeMillis();
                this.offset = ((((float) (currentTime - this.startTime)) / 1000.0f) * ((float) this.velocity)) + this.offset;
                if (this.offset >= this.targetDistance) {
                    // Settles fully open at the threshold, then calls refresh only if a listener
                    // is set.
                    this.refresherView.mXOffset = this.refresherView.mThresholdHeight;
                    this.running = false;
                    this.refresherView.mState = RefreshState.idle;
                    if (this.refresherView.mOnRefreshListener != null) {
                        RefreshState refreshState2 = RefreshState.idle;
                        this.refresherView.refresh();
                    }
                } else {
                    // The offset for this frame comes from AnimationHelper.computeOffset, given
                    // the total distance and the progress so far.
                    this.refresherView.mXOffset = AnimationHelper.computeOffset(this.targetDistance, this.offset, false);
                    this.startTime = currentTime;
                    this.frameTime = currentTime + 16;
                    removeMessages(1001);
                    sendEmptyMessageAtTime(1001, this.frameTime);
                }
                this.refresherView.invalidate();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Strip the mode bits, then re-add EXACTLY or AT_MOST for each child.
        int width = widthMeasureSpec & 1073741823;
        // The mode constants are added back onto the raw sizes. Content gets EXACTLY on both axes,
        // the empty view AT_MOST on both, and the header AT_MOST in width but EXACTLY this view's
        // height.
        int height = 1073741823 & heightMeasureSpec;
        if (this.refresherView.mRefresherContent != null) {
            this.refresherView.measureChild(this.refresherView.mRefresherContent, width + 1073741824, height + 1073741824);
        }
        if (this.refresherView.mEmptyView != null) {
            this.refresherView.measureChild(this.refresherView.mEmptyView, width + -2147483648, height + -2147483648);
        }
        if (this.refresherView.mRefresherHeader != null) {
            this.refresherView.measureChild(this.refresherView.mRefresherHeader, width + -2147483648, height + 1073741824);
        }
        // Takes the spec sizes whatever the incoming modes were, so an AT_MOST 1080 width still
        // measures as 1080.
        this.refresherView.setMeasuredDimension(width, height);
    }

    @Override
    public final void onLayout(int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (this.refresherView.mRefresherContent != null) {
            this.refresherView.mRefresherContent.layout(0, 0, width, height);
        }
        if (this.refresherView.mEmptyView != null) {
            // Centers the empty view; for a width of 1080 and a 400 px child, the left edge is 340
            // and the right edge is 740.
            this.refresherView.mEmptyView.layout((width - this.refresherView.mEmptyView.getMeasuredWidth()) / 2, (height - this.refresherView.mEmptyView.getMeasuredHeight()) / 2, (this.refresherView.mEmptyView.getMeasuredWidth() + width) / 2, (this.refresherView.mEmptyView.getMeasuredHeight() + height) / 2);
        }
        if (this.refresherView.mRefresherHeader != null) {
            // The header sits just left of the content.
            this.refresherView.mRefresherHeader.layout(-this.refresherView.mRefresherHeader.getMeasuredWidth(), 0, 0, height);
        }
        // mAbsX is this view's left edge on screen. onInterceptTouchEvent compares the content's
        // on-screen x with it to tell whether the content is at its start.
        this.refresherView.getLocationOnScreen(this.refresherView.mTempLocation);
        this.refresherView.mAbsX = this.refresherView.mTempLocation[0];
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The empty view is drawn first and never shifted. Content and header share one
        // translation, so the header, laid out at negative x, slides into view as the offset
        // grows.
        long drawingTime = this.refresherView.getDrawingTime();
        if (this.refresherView.mEmptyView != null) {
            this.refresherView.drawChild(canvas, this.refresherView.mEmptyView, drawingTime);
        }
        canvas.save();
        // The shift is half the offset; a 300 px offset moves the content 150 px.
        canvas.translate((float) (this.refresherView.mXOffset >> 1), 0.0f);
        this.refresherView.drawChild(canvas, this.refresherView.mRefresherContent, drawingTime);
        if (this.refresherView.mXOffset > 0) {
            this.refresherView.drawChild(canvas, this.refresherView.mRefresherHeader, drawingTime);
        }
        canvas.restore();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Always reports the event as consumed, whatever transmitTouchEvent does with it.
        this.refresherView.transmitTouchEvent(ev);
        return true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.refresherView.mEnable && !this.refresherView.mRefreshing) {
            // Masks off the pointer-index bits. Action 0 is down and 2 is move; any other action
            // falls through to false.
            int actionMasked = ev.getAction() & 255;
            int x = (int) ev.getX();
            switch (actionMasked) {
                case 0:
                    // Records where the drag begins for the threshold test, and cancels any
                    // running animation frames so the finger takes over.
                    this.refresherView.mLastDownX = x;
                    removeMessages(1000);
                    removeMessages(1001);
                    break;
                case 2:
                    // Start pulling only when the content is at its start and the finger moved far enough.
                    View childAt;
                    // When the content is a ViewGroup, its first child's position is tested
                    // instead. A list whose first child sits left of the view's edge therefore
                    // does not start a pull.
                    if (this.refresherView.mRefresherContent instanceof ViewGroup) {
                        childAt = ((ViewGroup) this.refresherView.mRefresherContent).getChildAt(0);
                    } else {
                        childAt = null;
                    }
                    // Only a ViewGroup with a first child takes this branch; otherwise the content
                    // view itself is tested below.
                    if (childAt != null) {
                        childAt.getLocationOnScreen(this.refresherView.mContentLocation);
                        // For example, after a down at x 100 with a 150 px threshold, a move must
                        // pass x 250 before the pull starts.
                        if (this.refresherView.mContentLocation[0] == this.refresherView.mAbsX && x > this.refresherView.mLastDownX + this.pullThreshold) {
                            this.refresherView.mState = RefreshState.pulling_no_refresh;
                            if (this.refresherView.mOnRefreshListener != null) {
                                RefreshState refreshState = RefreshState.pulling_no_refresh;
                            }
                            // Returning true takes over the gesture, so the following moves and
                            // the release reach onTouchEvent.
                            return true;
                        }
                        break;
                    }
                    this.refresherView.mRefresherContent.getLocationOnScreen(this.refresherView.mContentLocation);
                    if (this.refresherView.mContentLocation[0] == this.refresherView.mAbsX && x > this.refresherView.mLastDownX + this.pullThreshold) {
                        this.refresherView.mState = RefreshState.pulling_no_refresh;
                        if (this.refresherView.mOnRefreshListener != null) {
                            RefreshState refreshState2 = RefreshState.pulling_no_refresh;
                        }
                        return true;
                    }
            }
        }
        // A disabled view, or one already refreshing, never intercepts.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Action 1 is up and 3 is cancel; both end the pull the same way.
        int actionMasked = ev.getAction() & 255;
        int x = (int) ev.getX();
        switch (actionMasked) {
            case 1:
            case 3:
                // Past the threshold, refresh is called, and any mBackPosition it leaves becomes
                // the animation target. Otherwise the target is reset to 0, so the header closes
                // fully.
                if (this.refresherView.mXOffset > this.refresherView.mThresholdHeight) {
                    this.refresherView.refresh();
                } else {
                    this.refresherView.mBackPosition = 0;
                }
                startAnimation(1000);
                break;
            case 2:
                // For example, with a down at 100, a 150 px threshold and the finger at 400, the
                // offset is 150. The result is floored at 0 and capped at twice mMaxHeight.
                this.refresherView.mXOffset = Math.max(0, Math.min(x - this.refresherView.mLastDownX - this.pullThreshold, this.refresherView.mMaxHeight * 2));
                // The state flips only when the offset crosses the threshold in either direction;
                // an offset exactly equal to it leaves the state as it was.
                if (this.refresherView.mXOffset > this.refresherView.mThresholdHeight && this.refresherView.mState == RefreshState.pulling_no_refresh) {
                    this.refresherView.mState = RefreshState.pulling_refresh;
                    if (this.refresherView.mOnRefreshListener != null) {
                        RefreshState refreshState = RefreshState.pulling_refresh;
                    }
                } else if (this.refresherView.mXOffset < this.refresherView.mThresholdHeight && this.refresherView.mState == RefreshState.pulling_refresh) {
                    this.refresherView.mState = RefreshState.pulling_no_refresh;
                    if (this.refresherView.mOnRefreshListener != null) {
                        RefreshState refreshState2 = RefreshState.pulling_no_refresh;
                    }
                }
                this.refresherView.invalidate();
                break;
        }
        return true;
    }

    @Override
    public final void startAnimation(int animType) {
        switch (animType) {
            case 1000:
                this.startTime = SystemClock.uptimeMillis();
                this.frameTime = this.startTime + 16;
                this.running = true;
                this.targetDistance = (float) (this.refresherView.mXOffset - this.refresherView.mBackPosition);
                this.offset = 0.0f;
                // Velocity in px per second is twice the distance, but never below kMinVelocity. A
                // 300 px return gets 600, so it ends in about half a second.
                this.velocity = Math.max(this.refresherView.kMinVelocity, 2 * (this.refresherView.mXOffset - this.refresherView.mBackPosition));
                removeMessages(1000);
                sendEmptyMessageAtTime(1000, this.frameTime);
                return;
            case 1001:
                this.startTime = SystemClock.uptimeMillis();
                this.frameTime = this.startTime + 16;
                this.running = true;
                this.targetDistance = (float) this.refresherView.mThresholdHeight;
                this.offset = 0.0f;
                this.velocity = this.refresherView.kVelocity;
                removeMessages(1001);
                sendEmptyMessageAtTime(1001, this.frameTime);
                return;
            default:
                return;
        }
    }
}
