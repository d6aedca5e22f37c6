/*
 * Vertical pull-to-refresh delegate for RefresherView. It lays the header above the content,
 * shifts the content and header down by half of mYOffset while drawing, and turns a downward drag
 * into mYOffset. It has no drag threshold and runs no animation itself: startAnimation forwards to
 * RefresherView.mAnimator, whose frames come back through mHandler messages.
 */
package com.baidu.adp.widget.refresh;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.widget.LayoutDelegate;

final class VerticalLayoutHandler implements LayoutDelegate {
    final RefresherView refresherView;

    private VerticalLayoutHandler(RefresherView refresherView) {
        this.refresherView = refresherView;
    }

    VerticalLayoutHandler(RefresherView refresherView, byte b) {
        this(refresherView);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Strip the mode bits, then re-add EXACTLY or AT_MOST for each child.
        int width = widthMeasureSpec & 1073741823;
        int height = heightMeasureSpec & 1073741823;
        if (this.refresherView.mRefresherContent != null) {
            // Content is measured EXACTLY and the empty view AT_MOST on both axes. The header gets
            // EXACTLY this view's width but AT_MOST its height.
            this.refresherView.measureChild(this.refresherView.mRefresherContent, width + 1073741824, height + 1073741824);
        }
        if (this.refresherView.mEmptyView != null) {
            this.refresherView.measureChild(this.refresherView.mEmptyView, width + -2147483648, height + -2147483648);
        }
        if (this.refresherView.mRefresherHeader != null) {
            this.refresherView.measureChild(this.refresherView.mRefresherHeader, width + 1073741824, height + -2147483648);
        }
        // Takes the spec sizes whatever the incoming modes were.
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
            // Centers the empty view; for a height of 1920 and a 200 px tall child, the top is 860
            // and the bottom is 1060.
            this.refresherView.mEmptyView.layout((width - this.refresherView.mEmptyView.getMeasuredWidth()) / 2, (height - this.refresherView.mEmptyView.getMeasuredHeight()) / 2, (this.refresherView.mEmptyView.getMeasuredWidth() + width) / 2, (this.refresherView.mEmptyView.getMeasuredHeight() + height) / 2);
        }
        if (this.refresherView.mRefresherHeader != null) {
            // The header sits just above the content.
            this.refresherView.mRefresherHeader.layout(0, -this.refresherView.mRefresherHeader.getMeasuredHeight(), width, 0);
        }
        // mAbsY is this view's top edge on screen. onInterceptTouchEvent compares the content's
        // on-screen y with it to tell whether the content is at its top.
        this.refresherView.getLocationOnScreen(this.refresherView.mTempLocation);
        this.refresherView.mAbsY = this.refresherView.mTempLocation[1];
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        long drawingTime = this.refresherView.getDrawingTime();
        if (this.refresherView.mEmptyView != null) {
            this.refresherView.drawChild(canvas, this.refresherView.mEmptyView, drawingTime);
        }
        canvas.save();
        // Integer halving, so an offset of 301 shifts the content by 150. The header, laid out at
        // negative y, is drawn only while the offset is positive.
        canvas.translate(0.0f, (float) (this.refresherView.mYOffset / 2));
        this.refresherView.drawChild(canvas, this.refresherView.mRefresherContent, drawingTime);
        if (this.refresherView.mYOffset > 0) {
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
            // Masks off the pointer-index bits; action 0 is down and 2 is move.
            int actionMasked = ev.getAction() & 255;
            int y = (int) ev.getY();
            switch (actionMasked) {
                case 0:
                    // Only message 1000 is removed here, so touching down stops a back animation
                    // in progress.
                    this.refresherView.mLastDownY = y;
                    this.refresherView.mHandler.removeMessages(1000);
                    break;
                case 2:
                    // Start pulling only when the content is at its top and the finger moves down.
                    View childAt;
                    // When the content is a ViewGroup, its first child's position decides whether
                    // the content is scrolled to the top.
                    if (this.refresherView.mRefresherContent instanceof ViewGroup) {
                        childAt = ((ViewGroup) this.refresherView.mRefresherContent).getChildAt(0);
                    } else {
                        childAt = null;
                    }
                    if (childAt != null) {
                        childAt.getLocationOnScreen(this.refresherView.mContentLocation);
                        // Any downward movement starts the pull, even 1 px, as long as the content
                        // is at the top.
                        if (this.refresherView.mContentLocation[1] == this.refresherView.mAbsY && y > this.refresherView.mLastDownY) {
                            this.refresherView.mState = RefreshState.pulling_no_refresh;
                            if (this.refresherView.mOnRefreshListener != null) {
                                RefreshState refreshState = RefreshState.pulling_no_refresh;
                            }
                            return true;
                        }
                        break;
                    }
                    // Reached only when there is no first child to test; the content view itself
                    // is checked instead.
                    this.refresherView.mRefresherContent.getLocationOnScreen(this.refresherView.mContentLocation);
                    if (this.refresherView.mContentLocation[1] == this.refresherView.mAbsY && y > this.refresherView.mLastDownY) {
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
        int actionMasked = ev.getAction() & 255;
        int y = (int) ev.getY();
        switch (actionMasked) {
            case 1:
            case 3:
                // Past the threshold, refresh is called. Otherwise mBackPosition is reset to 0 so
                // the header closes fully before animation 1000 runs.
                if (this.refresherView.mYOffset > this.refresherView.mThresholdHeight) {
                    this.refresherView.refresh();
                } else {
                    this.refresherView.mBackPosition = 0;
                }
                startAnimation(1000);
                break;
            case 2:
                // For example, with a down at 200 and the finger at 500, the offset is 300. The
                // result is floored at 0 and capped at twice mMaxHeight.
                this.refresherView.mYOffset = Math.max(0, Math.min(y - this.refresherView.mLastDownY, this.refresherView.mMaxHeight * 2));
                // The state flips only when the offset crosses the threshold; an offset exactly
                // equal to it leaves the state unchanged.
                if (this.refresherView.mYOffset > this.refresherView.mThresholdHeight && this.refresherView.mState == RefreshState.pulling_no_refresh) {
                    this.refresherView.mState = RefreshState.pulling_refresh;
                    if (this.refresherView.mOnRefreshListener != null) {
                        RefreshState refreshState = RefreshState.pulling_refresh;
                    }
                } else if (this.refresherView.mYOffset < this.refresherView.mThresholdHeight && this.refresherView.mState == RefreshState.pulling_refresh) {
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
        // The animator also sets the state to animating.
        this.refresherView.mAnimator.startAnimation(animType);
    }
}
