/*
 * A horizontal, scrollable row of adapter-supplied item views followed by an optional add view,
 * with drag-to-reorder, animated deletion, touch scrolling and fling. onMeasure sizes the row and
 * saves the specs. onLayout recycles the old children, re-obtains up to mMaxItemNums items and
 * places them left to right, then attaches the add view only below the maximum. A long press
 * starts a drag through the DragController, which calls back onSwap, moveLeft, moveRight, stopMove
 * and onDrop. mScroller drives edge and delete scrolls through computeScroll, and mFlingScroller
 * is used with a posted FlingRunnable.
 */
package com.baidu.tieba.img.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import com.baidu.tiebasdk.TiebaSDK;

import java.util.ArrayList;

public class DragHorizonScrollView extends ViewGroup implements
		View.OnLongClickListener, DragScroller, DragTarget {

	/**
	 * 内容的宽度
	 */
	private int mContentWidth;

	/**
	 * Optional; swapData skips the call when it is null.
	 */
	private OnSwapDataListener mOnSwapDataListener;

	/**
	 * 处理fling效果的处理器
	 */
	Scroller mFlingScroller;
	/**
	 * Start X handed to mFlingScroller.fling: Integer.MAX_VALUE when the negated velocity is
	 * negative and 0 otherwise, so the fling has room to run inside the 0..Integer.MAX_VALUE
	 * bounds.
	 */
	int mLastFlingX;
	/**
	 * Milliseconds per pixel for edge auto-scroll during a drag: moveLeft from scrollX 300 takes
	 * 600 ms.
	 */
	private final float MOVE_SPEED = 2f;
	/**
	 * 最小fling速度
	 */
	private int mMinimumVelocity;

	/**
	 * 最大fling速度
	 */
	private int mMaximumVelocity;

	/**
	 * 水平方向两端的间距
	 */
	private int mStartEndSpace;

	/**
	 * 方块间的间距
	 */
	private int mPadding;

	/**
	 * 当前拖动的item位置
	 */
	private int currentDragPosition;

	/**
	 * View handed to the DragController on long press; reset sets it back to VISIBLE and clears
	 * it.
	 */
	private View currentDragView;

	/**
	 * Set by onLongClick so a second long press during a drag does not start another; only reset
	 * clears it.
	 */
	private boolean isDraging;
	/**
	 * 是否正在被删除
	 */
	boolean isDeleteing;

	/**
	 * Reused in onSwap to hold each child's hit rect instead of allocating one per check.
	 */
	private final Rect tempRect = new Rect();

	/**
	 * Supplies item views and the count; onMeasure forces mItemCount to 0 when it is null, which
	 * keeps obtainView from being reached in layout.
	 */
	private BaseAdapter mAdapter;

	// vars used for scroll
	/**
	 * Scroller object used for automatic scroll move
	 */
	private Scroller mScroller;
	/**
	 * Minimum distance for a move to count as a scroll
	 */
	private int mTouchSlop;
	/**
	 * The last touch event, used to calculate distance changed
	 */
	private float mLastMotionX;
	/**
	 * Vars used to compute velocity
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * Runnable used to trigger fling scroll
	 */
	private Runnable flingRunnable;
	/**
	 * DragController to control the behavior of drag images
	 */
	private DragController mDragController;

	/**
	 * Set while an edge auto-scroll runs; they stop the same scroll from restarting and make
	 * computeScroll refresh the drag each frame.
	 */
	private boolean mIsMoveleft;
	private boolean mIsMoveRight;

	/**
	 * 最多放置的item个数
	 */
	private int mMaxItemNums = 10;

	/**
	 * Trailing add view, laid out after the items; it is never put into recycles and onSwap never
	 * treats it as a swap target.
	 */
	private View mAddView;

	/**
	 * 交换，移动时动画持续时间
	 */
	private final int SWAP_ANIMATION_DURATION = 300;
	/**
	 * 删除时的动画持续时间
	 */
	private final int DELETE_ANIMATION_DURATION = 500;

	/**
	 * Number of item views laid out: the adapter count capped at mMaxItemNums, recomputed in each
	 * onMeasure and decremented by delete.
	 */
	int mItemCount;

	/**
	 * 测量Child的规格，onlayout中要使用
	 */
	private int mWidthMeasupreSpec;
	/**
	 * Specs from the last onMeasure; onLayout re-measures every child with them, so a layout
	 * relies on a preceding measure.
	 */
	private int mHeightMeasureSpec;

	/**
	 * 宽度是否为AT_MOST模式
	 */
	boolean isWidthAtMost;

	/**
	 * 缓存Adapter getView时返回的旧的view，有机会可以继续使用（优化用）
	 */
	private ArrayList<View> recycles = new ArrayList<View>();

	/**
	 * addview仅在没达到最大数目时放置到图片背后，此标记表示当前addview是否在容器里面
	 */
	private boolean addViewHasAdd;

	/**
	 * 是否滚动到最后
	 */
	private boolean mScrollToEnd;

	/**
	 * Also the value indexOfChild returns for a view that is not a child, so delete can compare
	 * against it.
	 */
	private static final int NO_POSITION = -1;

	public DragHorizonScrollView(Context context) {
		super(context);
		init(context);
	}

	public DragHorizonScrollView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	public DragHorizonScrollView(Context context, AttributeSet attr,
			int defaultStyle) {
		super(context, attr, defaultStyle);
		init(context);
	}

	private void init(Context context) {
		flingRunnable = new FlingRunnable(this);
		currentDragView = null;
		currentDragPosition = NO_POSITION;
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		// mScroller is linear so edge and delete scrolls move at constant speed, while
		// mFlingScroller keeps the default decelerating interpolator.
		mScroller = new Scroller(context, new LinearInterpolator());
		mFlingScroller = new Scroller(context);
		mStartEndSpace = getResources().getDimensionPixelSize(
				TiebaSDK.getDimenIdByName(context,
						"tieba_editor_muti_image_upload_scrollview_paddingleft"));
		mPadding = getResources().getDimensionPixelSize(
				TiebaSDK.getDimenIdByName(context, "tieba_default_gap_24"));
	}

	/**
	 * SuperClass override this method to give the right MeasuredDimension. When
	 * user specify the size, the new size will be the final size.Or size is not
	 * defined, the realized size is wrapping the children final size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		mItemCount = mAdapter == null ? 0 : mAdapter.getCount();
		// Only the first mMaxItemNums adapter items are shown; 12 adapter items with the default
		// maximum of 10 gives mItemCount 10.
		mItemCount = Math.min(mMaxItemNums, mItemCount);
		int myWidth = 0;
		int myHeight = 0;
		// For an UNSPECIFIED dimension, the first item alone is measured as a sample; with no
		// items the size falls back to padding only.
		if (mItemCount > 0
				&& (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED)) {
			View child = obtainView(0);
			measureScrapChild(child, widthMeasureSpec, heightMeasureSpec);
			myWidth = child.getMeasuredWidth();
			myHeight = child.getMeasuredHeight();
		}

		// 未指定大小时按第一个child的大小加上padding
		if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
			widthSpecSize = getPaddingLeft() + getPaddingRight()
					+ myWidth;
		}

		if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
			heightSpecSize = myHeight + getPaddingTop()
					+ getPaddingBottom();
		}

		// 如果宽、高某一个不确定，那么就应该根据child的大小进行相应的缩放
		if (widthSpecMode == MeasureSpec.AT_MOST
				|| heightSpecMode == MeasureSpec.AT_MOST) {
			// For AT_MOST, the widths of all mItemCount items are summed with padding and the
			// tallest height is taken, then resolveSize clamps each to the spec's limit; the add
			// view and mStartEndSpace are not part of this sum.
			int[] bounds = measureWidthAndHeightOfChildren(0, -1,
					widthMeasureSpec, heightMeasureSpec);
			if (widthSpecMode == MeasureSpec.AT_MOST) {
				this.isWidthAtMost = true;
				widthSpecSize = resolveSize(bounds[0], widthMeasureSpec);
			}
			if (heightSpecMode == MeasureSpec.AT_MOST) {
				heightSpecSize = resolveSize(bounds[1], heightMeasureSpec);
			}
		}
		setMeasuredDimension(widthSpecSize, heightSpecSize);

		/**
		 * 保存，onlayout时候要用
		 */
		this.mWidthMeasupreSpec = widthMeasureSpec;
		this.mHeightMeasureSpec = heightMeasureSpec;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 先把之前的view缓存起来，再移除所有child
		int childCount = getChildCount();
		// Every child except the add view is cached before removal so obtainView can offer it back
		// to the adapter as a convertView; the add view is reattached separately below.
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child != this.mAddView) {
				recycles.add(child);
			}
		}
		removeAllViewsInLayout();

		int childLeft = getPaddingLeft() + mStartEndSpace;
		// Items sit side by side from the left padding plus mStartEndSpace, each at the top
		// padding with no gap added between them; GONE views are skipped and take no space.
		for (int count = 0; count < mItemCount; count++) {
			final View child = obtainView(count);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			ViewGroup.LayoutParams p = child.getLayoutParams();
			if (p == null) {
				p = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				child.setLayoutParams(p);
			}
			// addViewInLayout attaches without requesting another layout pass while this one is
			// running.
			addViewInLayout(child, -1, p, true);
			measureScrapChild(child, this.mWidthMeasupreSpec,
					this.mHeightMeasureSpec);
			int childTop = getPaddingTop();
			int childRight = childLeft + child.getMeasuredWidth();
			int childBottom = childTop + child.getMeasuredHeight();
			child.layout(childLeft, childTop, childRight, childBottom);
			child.setDrawingCacheEnabled(false);
			childLeft = childRight;
		}

		// 布局加号icon
		if (this.mAddView != null) {
			// The add view is one third of the inner width plus one gap: with measured width 720,
			// mStartEndSpace 20 and mPadding 24 it is (720 - 40 + 24) / 3 = 234 px wide, and it
			// fills the height.
			int measuredWidth = (getMeasuredWidth() - mStartEndSpace * 2 + mPadding)
					/ 3;
			ViewGroup.LayoutParams p = this.mAddView.getLayoutParams();
			if (p == null) {
				p = new ViewGroup.LayoutParams(measuredWidth,
						ViewGroup.LayoutParams.FILL_PARENT);
			}
			p.width = measuredWidth;
			p.height = ViewGroup.LayoutParams.FILL_PARENT;
			this.mAddView.setLayoutParams(p);
			measureScrapChild(this.mAddView, this.mWidthMeasupreSpec,
					this.mHeightMeasureSpec);
			int childTop = getPaddingTop();
			int childRight = childLeft + this.mAddView.getMeasuredWidth();
			int childBottom = childTop + this.mAddView.getMeasuredHeight();
			this.mAddView.layout(childLeft, childTop, childRight, childBottom);
			// item达到最大数目时不把addview加到容器里，但保留引用以便删除后加回
			if (mItemCount == mMaxItemNums) {
				childLeft = childRight - this.mAddView.getMeasuredWidth();
				addViewHasAdd = false;
			} else {
				addViewInLayout(this.mAddView, -1,
						this.mAddView.getLayoutParams(), true);
				addViewHasAdd = true;
				childLeft = childRight;
			}
		}
		// 内容宽度加上结尾间距，去掉最后多余的方块间距
		mContentWidth = childLeft + mStartEndSpace - mPadding;

		// 需要时或布局改变时滚动到最后
		if (mScrollToEnd || changed) {
			// Resetting to 0 first makes scrollBy land exactly on canScrollDistance, which is 0
			// when the content fits.
			scrollTo(0, 0);
			this.scrollBy(canScrollDistance(), 0);
			// 滚动后清空标记
			mScrollToEnd = false;
		}
	}

	/**
	 * 判断是否能够滑动
	 */
	final boolean canScroll() {
		// True only when the content is strictly wider than the view; touch handling and delete's
		// scroll correction both depend on it.
		return mContentWidth > getMeasuredWidth() ? true : false;
	}

	/**
	 * 拦截touch事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		boolean intercept = false;
		/**
		 * 在可滚动的情况下才进行拦截
		 */
		if (canScroll()) {
			// When the content fits, nothing is intercepted and no velocity is tracked, so
			// children get every event.
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(ev);
			float x = ev.getX();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				// 如果滑行未完成，则停止滑行
				if (!mFlingScroller.isFinished()) {
					removeCallbacks(flingRunnable);
					mFlingScroller.forceFinished(true);
					intercept = false;
				}
				intercept = false;
				break;
			case MotionEvent.ACTION_CANCEL:
			// Up or cancel releases the tracker; onTouchEvent obtains a fresh one when it next
			// needs one.
			case MotionEvent.ACTION_UP:
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				intercept = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// 计算滑动距离，并设定一个偏移阈值
				int xDiff = (int) Math.abs(x - mLastMotionX);
				// 如果在滑动距离大于阈值，直接拦截在自己这里
				if (xDiff > mTouchSlop) {
					mLastMotionX = x;
					if (getParent() != null) {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					intercept = true;
				}
				break;
			default:
				intercept = false;
				break;
			}
		}
		return intercept;
	}

	/**
	 * 处理touch事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN
				&& ev.getEdgeFlags() != 0) {
			// 忽略从边缘开始的按下事件
			return true;
		}

		if (canScroll()) {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(ev);
			int action = ev.getAction();
			float x = ev.getX();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (!mFlingScroller.isFinished()) {
					removeCallbacks(this.flingRunnable);
					mFlingScroller.forceFinished(true);
				}
				mLastMotionX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				// A finger moving left gives a positive delta, which scrolls the content toward
				// its end; offset clamps it to the scrollable range.
				int deltaX = (int) (mLastMotionX - x);
				mLastMotionX = x;
				offset(deltaX);
				break;
			case MotionEvent.ACTION_UP:
				VelocityTracker velocityTracker = mVelocityTracker;
				// Velocity is in pixels per second, capped at the platform maximum; only speeds
				// above the platform minimum start a fling.
				velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				int initialVelocity = (int) velocityTracker.getXVelocity();
				if (Math.abs(initialVelocity) > mMinimumVelocity) {
					removeCallbacks(this.flingRunnable);
					// Negating matches offset's sign: a leftward swipe has a negative x velocity
					// and becomes positive, the direction that scrolls toward the end.
					initialVelocity = -initialVelocity;
					this.mLastFlingX = initialVelocity < 0 ? Integer.MAX_VALUE
							: 0;
					this.mFlingScroller.fling(this.mLastFlingX, 0,
							initialVelocity, 0, 0, Integer.MAX_VALUE, 0,
							Integer.MAX_VALUE);
					post(flingRunnable);
				}
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				break;
			default:
				break;
			}
		}
		// Always consumes the event, even when scrolling is impossible.
		return true;
	}

	public void setAdapter(BaseAdapter adapter, boolean scrollToEnd) {
		this.mAdapter = adapter;
		mScroller.forceFinished(true);
		mFlingScroller.forceFinished(true);
		// 如果外面设置要回到最后，则设置
		if (!mScrollToEnd && scrollToEnd) {
			mScrollToEnd = scrollToEnd;
		}
		requestLayout();
	}

	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * 从缓存里取旧view交给adapter的getView复用
	 */
	private View obtainView(int position) {
		View child = null;
		// The oldest cached view is offered as the convertView; if the adapter returns a different
		// view, the offered one goes back into the cache, which adds null when the cache was
		// empty.
		if (recycles.size() > 0) {
			child = recycles.remove(0);
		}
		View view = mAdapter.getView(position, child, this);
		// 将刚刚拿出来的旧的缓存好的view再重新放回去
		if (view != child) {
			recycles.add(child);
		}
		// Every obtained item becomes long-pressable, including views obtained only for measuring.
		view.setOnLongClickListener(this);
		return view;
	}

	/**
	 * 通知child该如何测量自己并保存测量规格尺寸
	 */
	private void measureScrapChild(View child, int parentWidthMeasureSpec,
			int parentHeightMeasureSpec) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			child.setLayoutParams(p);
		}
		// The child's layout params are resolved against the parent spec minus this view's
		// padding; missing params default to wrap_content both ways.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(
				parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(),
				p.width);
		int lpHeight = p.height;
		int childHeightSpec = ViewGroup.getChildMeasureSpec(
				parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom(),
				lpHeight);
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 计算所有的子视图应该占用的宽度和高度
	 */
	private int[] measureWidthAndHeightOfChildren(int start, int end,
			int widthMeasureSpec, int heightMeasureSpec) {
		int[] bounds = new int[2];
		if (mAdapter != null) {
			int myWidth = getPaddingLeft() + getPaddingRight();
			int myHeight = getPaddingTop() + getPaddingBottom();
			// An end of NO_POSITION means the last laid-out item, so (0, -1) measures all
			// mItemCount items; without an adapter only padding is returned.
			if (end == NO_POSITION) {
				end = mItemCount - 1;
			}
			for (int i = start; i <= end; i++) {
				View child = obtainView(i);
				if (child.getVisibility() != View.GONE) {
					measureScrapChild(child, widthMeasureSpec,
							heightMeasureSpec);
					myWidth += child.getMeasuredWidth();
					myHeight = Math.max(child.getMeasuredHeight(), myHeight);
				}
			}
			bounds[0] = myWidth;
			bounds[1] = myHeight;
		} else {
			bounds[0] = getPaddingLeft() + getPaddingRight();
			bounds[1] = getPaddingTop() + getPaddingBottom();
		}
		return bounds;
	}

	/**
	 * 得到最大能够滚动的距离
	 */
	final int canScrollDistance() {
		// Maximum scrollX: content width minus inner width; content 850 in a 720 px view with no
		// padding gives 130, and it is 0 whenever the content fits.
		return !canScroll() ? 0
				: (mContentWidth - (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()));
	}

	/**
	 * scroll move with distance
	 */
	final void offset(int distance) {
		int realDistance = recomputeDistance(distance);
		this.scrollBy(realDistance, 0);
		invalidate();
	}

	/**
	 * 根据最大能够移动的距离重新计算当前要移动的距离 以使最终的移动距离处于正确的范围之内
	 */
	private int recomputeDistance(int distance) {
		final boolean positive;
		int realDistance = 0;

		if (distance == 0) {
			return realDistance;
		}

		// Keeps scrollX within 0..canScrollDistance: at scrollX 100 with a maximum of 130, +50
		// becomes +30 and -150 becomes -100.
		positive = distance > 0;
		int currentPosition = getScrollX();
		int newPosition = currentPosition + distance;

		if (positive) {
			if (newPosition > canScrollDistance()) {
				realDistance = canScrollDistance() - currentPosition;
			} else {
				realDistance = distance;
			}
		} else {
			if (newPosition < 0) {
				realDistance = -(currentPosition);
			} else {
				realDistance = distance;
			}
		}
		return realDistance;
	}

	@Override
	public boolean onLongClick(View v) {
		if (!isDraging) {
			isDraging = true;
			// 清除所有child的动画
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				getChildAt(i).clearAnimation();
			}
			mDragController.startDrag(v, null);
			currentDragView = v;
			// The child index doubles as the item position that onSwap compares and updates.
			currentDragPosition = indexOfChild(v);
			return true;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Runs each frame while mScroller is active and asks for a redraw about every 16 ms;
		// during edge scrolling it also refreshes the drag so the dragged item follows the moving
		// content.
		if (mScroller.computeScrollOffset()) {
			this.scrollTo(mScroller.getCurrX(), 0);
			postInvalidateDelayed(16);
			if ((mIsMoveleft || mIsMoveRight) && mDragController != null) {
				mDragController.refreshDrag();
			}
		} else {// end animation
			// Once the scroller is done both edge flags clear, letting the next moveLeft or
			// moveRight start a new scroll.
			mIsMoveleft = mIsMoveRight = false;
		}
	}

	@Override
	public void setDragController(DragController dragController) {
		this.mDragController = dragController;
	}

	@Override
	public void onSwap(Rect rect) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			// Skips the dragged child and the add view, and swaps with the first child whose hit
			// rect, in this view's coordinates, contains the center of rect.
			if (i == currentDragPosition) {
				continue;
			}
			View view = getChildAt(i);
			if (view == this.mAddView) {
				continue;
			}
			view.getHitRect(tempRect);
			int centerX = (int) (rect.left + rect.right) / 2;
			int centerY = (int) (rect.top + rect.bottom) / 2;
			if (tempRect.contains(centerX, centerY)) {
				int position2 = i;
				swapView(currentDragPosition, position2);
				// onLayout rebuilds the row from the adapter, so the new order lasts only if the
				// listener reorders the data; the drag position then follows the target so
				// repeated swaps chain.
				swapData(currentDragPosition, position2);
				currentDragPosition = position2;
				return;
			}
		}
	}

	private void swapData(int position1, int position2) {
		if (this.mOnSwapDataListener != null) {
			this.mOnSwapDataListener.onSwapData(position1, position2);
		}
	}

	private void swapView(int position1, int position2) {

		if (position1 == position2) {
			return;
		}

		View view1 = getChildAt(position1);
		View view2 = getChildAt(position2);
		if (position1 < position2) {
			// Moving right: with the dragged view detached, the children at position1..position2-1
			// are the ones that followed it; each shifts left by its width and animates from its
			// old place. Dragging index 1 to 3 slides old items 2 and 3 left, and the dragged view
			// is reattached at 3 at view2's former left.
			detachViewFromParent(position1);
			int moveLength = -view1.getMeasuredWidth();
			int dddLength = view2.getLeft() - view1.getLeft();
			for (int i = position1; i < position2; i++) {
				View view = getChildAt(i);
				view.offsetLeftAndRight(moveLength);
				TranslateAnimation animation = new TranslateAnimation(
						-moveLength, 0, 0, 0);
				animation.setDuration(SWAP_ANIMATION_DURATION);
				// 动画结束后保持最终状态
				animation.setFillAfter(true);
				view.startAnimation(animation);
			}
			attachViewToParent(view1, position2, view1.getLayoutParams());
			view1.offsetLeftAndRight(dddLength);
		} else {
			// Moving left mirrors this: the children at position2..position1-1 shift right by the
			// dragged view's width, and the dragged view takes view2's former left.
			detachViewFromParent(position1);
			int moveLength = view1.getMeasuredWidth();
			int dddLength = view2.getLeft() - view1.getLeft();
			for (int i = position2; i < position1; i++) {
				View view = getChildAt(i);
				view.offsetLeftAndRight(moveLength);
				TranslateAnimation animation = new TranslateAnimation(
						-moveLength, 0, 0, 0);
				animation.setDuration(SWAP_ANIMATION_DURATION);
				// 动画结束后保持最终状态
				animation.setFillAfter(true);
				view.startAnimation(animation);
			}
			attachViewToParent(view1, position2, view1.getLayoutParams());
			view1.offsetLeftAndRight(dddLength);
		}
	}

	@Override
	public void moveLeft() {
		if (!mIsMoveleft) {
			mIsMoveleft = true;
			int startX = getScrollX();
			// Scrolls back to 0 at MOVE_SPEED ms per pixel, so the speed is constant however far
			// away it starts; at scrollX 0 the duration is 0.
			int endX = 0;
			mScroller.startScroll(startX, 0, endX - startX, 0,
					(int) ((startX) * MOVE_SPEED));
			invalidate();
		}
	}

	@Override
	public void moveRight() {
		if (!mIsMoveRight) {
			mIsMoveRight = true;
			int endX = canScrollDistance();
			int startX = getScrollX();
			// Scrolls to canScrollDistance at MOVE_SPEED ms per pixel of remaining distance.
			int ddd = endX - getScrollX();
			mScroller.startScroll(startX, 0, ddd, 0, (int) (ddd * MOVE_SPEED));
			invalidate();
		}
	}

	@Override
	public void stopMove() {
		if (!mScroller.isFinished()) {
			mScroller.forceFinished(true);
		}
		mIsMoveleft = mIsMoveRight = false;
	}

	@Override
	public void onDrop() {
		// Each swap has already reordered the data, so dropping only clears the drag and scroll
		// state.
		reset();
	}

	public void setOnSwapDataListener(OnSwapDataListener listener) {
		this.mOnSwapDataListener = listener;
	}

	public void setMaxItemNum(int num) {
		// Takes effect on the next measure, where it caps the shown items and decides whether the
		// add view is attached.
		this.mMaxItemNums = num;
	}

	public int getMaxItemNum() {
		return this.mMaxItemNums;
	}

	public void setAddView(View addView) {
		this.mAddView = addView;
	}

	/**
	 * 删除指定的view
	 */
	public int delete(final View view) {
		// Set even when view is not a child and not cleared in this method; isInDelete reports it.
		isDeleteing = true;
		view.clearAnimation();
		int deletePosition = indexOfChild(view);
		if (deletePosition != NO_POSITION) {
			int deleteWidth = view.getMeasuredWidth();
			// addview不在容器中时（满格状态），删除后需要把它加回来
			if (!addViewHasAdd && this.mAddView != null) {
				addViewInLayout(this.mAddView, -1,
						this.mAddView.getLayoutParams(), true);
				mContentWidth -= deleteWidth;
				mContentWidth += this.mAddView.getMeasuredWidth();
				addViewHasAdd = true;
			} else {
				mContentWidth -= deleteWidth;
			}
			mItemCount -= 1;
			removeViewInLayout(view);
			// The removed view is cached for reuse by the next onLayout.
			recycles.add(view);
			int childCount = getChildCount();
			// Every child after the gap, the add view included, moves left by the deleted width
			// and animates from its old place over 500 ms.
			for (int i = deletePosition; i < childCount; i++) {
				// 删除的item后面的所有的item整体往左移动
				View childAt = getChildAt(i);
				childAt.offsetLeftAndRight(-deleteWidth);
				TranslateAnimation animation = new TranslateAnimation(
						deleteWidth, 0, 0, 0);
				animation.setDuration(DELETE_ANIMATION_DURATION);
				// 动画结束后保持最终状态
				animation.setFillAfter(true);
				childAt.startAnimation(animation);
			}
			// The scroll is then corrected over the same 500 ms: back to 0 when the content now
			// fits, or down to the new maximum when scrollX is past it. At scrollX 130, content
			// shrinking to 800 in a 720 px view scrolls back to 80.
			int startX = getScrollX();
			if (!canScroll()) {
				// 原来可以滑动的当前不可以滑动了，那么回到最前面
				mScroller.startScroll(startX, 0, 0 - startX, 0,
						DELETE_ANIMATION_DURATION);
				postInvalidate();
			} else if (startX > canScrollDistance()) {
				mScroller.startScroll(startX, 0,
						canScrollDistance() - startX, 0,
						DELETE_ANIMATION_DURATION);
				postInvalidate();
			}
			postDelayed(new DeleteFinishRunnable(this),
					DELETE_ANIMATION_DURATION);
		}
		// Returns the removed child's index, or NO_POSITION when view is not a child; in that case
		// only isDeleteing and the view's animation change.
		return deletePosition;
	}

	public boolean isInDelete() {
		return isDeleteing;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancels the pending fling callback and both scrolls, and clears the drag state once the
		// view leaves the window.
		reset();
	}

	private void reset() {
		removeCallbacks(flingRunnable);
		mScroller.forceFinished(true);
		mFlingScroller.forceFinished(true);
		if (currentDragView != null) {
			// The dragged view is made visible again, and the flags and animations are cleared so
			// a later long press can start a new drag.
			currentDragView.setVisibility(View.VISIBLE);
			currentDragView = null;
		}
		currentDragPosition = NO_POSITION;
		mIsMoveleft = mIsMoveRight = false;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).clearAnimation();
		}
		isDraging = false;
	}

	/**
	 * 数据变化后停止滚动并重新布局
	 */
	public void notifyDataSetChanged() {
		// Stops both scrollers; the following measure and layout recompute mItemCount and rebuild
		// the children from the adapter.
		mScroller.forceFinished(true);
		mFlingScroller.forceFinished(true);
		requestLayout();
	}
}
