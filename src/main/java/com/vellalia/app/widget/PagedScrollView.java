/*
 * Horizontal scroller that lays items out in one row, each item a fixed fraction of the screen
 * width so that pageColumn items fill one screen. Subclasses create and bind the item views;
 * addItems appends data and builds views only for the new items, and an orientation change
 * rebuilds them all. Optional previous and next arrows are shown or hidden from the scroll offset
 * and item count, and a hide is posted for each one a second after a touch ends. setPageColume
 * must be given a value above zero before items are added, because item widths divide by it.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.vellalia.util.CollectionUtils;
import com.vellalia.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedScrollView<T> extends HorizontalScrollView {

    private LinearLayout pageContainer;
    /**
     * Every item ever added, in order; child i of pageContainer is the view for items.get(i).
     */
    private List<T> items = new ArrayList<T>();
    /**
     * Stays 0 until setPageColume is called; addItemViews and onScrollChanged divide by it.
     */
    private int pageColumn;
    // screen width
    private int screenWidth;
    private int itemTopMargin;
    private int edgePadding;
    // loaded data count
    private int loadedCount;
    //true: finger touch the view
    private boolean touching=false;
    
    private int lastOrientation=getResources().getConfiguration().orientation;
    
    private String TAG=PagedScrollView.class.getSimpleName();
    
    //left arrow and right arrow
    View prevArrow,nextArrow;
    
    public PagedScrollView(Context context) {
        super(context);
    }

    public PagedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);        
    }

    public PagedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // pageContainer is created only here, so the view has to come from an inflated layout
        // before addItems or a rotation can use it.
        initContainer();
    }

    /**
     * init layout
     */
    private void initContainer() {
        pageContainer = new LinearLayout(this.getContext());
        pageContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(pageContainer);
        setHorizontalScrollBarEnabled(false);
        edgePadding= CommonUtils.getEdgePadding(getContext());
    }

    /**
     * 
     * @param column
     *            page column, item count will be show in one screen
     */
    public void setPageColume(int column) {
        pageColumn = column;
    }
    
    /**
     * A null argument leaves any arrow set earlier in place, so passing null cannot clear an
     * arrow.
     */
    public void setArrowViews(View left,View right){
        if(right!=null){
            nextArrow=right;
        }
        if(left!=null){
            prevArrow=left;
        }
    }

    
    public void addItems(List<T> items) {
        // A null or empty argument is swapped for an empty list; the arrow is still updated from
        // the items already held, and no views are added.
        if (CollectionUtils.isEmpty(items)) {
            items = new ArrayList<T>();
        }
        // With 6 items held and 4 more added, loadedCount is 6, so only indexes 6 to 9 get new
        // views.
        loadedCount = this.items.size();
        this.items.addAll(items);
        if(!CollectionUtils.isEmpty(this.items)){
            if(nextArrow!=null){
                //show nextarrow
                if(this.items.size()>pageColumn){
                    nextArrow.setVisibility(View.VISIBLE);
                }else{
                    nextArrow.setVisibility(View.GONE);
                }
            }
            addItemViews(loadedCount, this.items);
        }
    }

    
    /**
     * add views to page container
     */
    private void addItemViews(int startIndex, List<T> items) {
        screenWidth = CommonUtils.getScreenWidth(getContext());
        // 屏幕宽度平分
        int width = screenWidth / pageColumn;
        for (int i = startIndex; i < items.size(); i++) {
            // item width is screen_width/column
            final View view = createItemView();
            bindItemView(view, items.get(i));
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The listener holds this.items and the index, so it reads the item at click time;
            // appends never shift earlier indexes.
            view.setOnClickListener(new PageItemClickListener(this,items,i,view));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = itemTopMargin;
            pageContainer.addView(view, params);
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each intercept call asks the ancestors not to intercept, so an enclosing scrolling view
        // cannot take over the horizontal drag.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touching=true;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            //hide arrow in 1 second
            if(nextArrow!=null){
                // Hide tasks are posted without removing earlier ones, so after each lift both
                // arrows are hidden one second later unless a later scroll shows them again.
                nextArrow.postDelayed(new NextArrowHideTask(this),1000);
            }
            if(prevArrow!=null){
                prevArrow.postDelayed(new PrevArrowHideTask(this),1000);
            }
            break;
        }
        return super.onTouchEvent(ev);
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        
        if(nextArrow!=null){
            // hide the next arrow once scrolled close to the last page
            if(l>=(items.size()-pageColumn)*1.0f/pageColumn*getWidth()-50){
                nextArrow.setVisibility(View.GONE);
            }else{
                nextArrow.setVisibility(View.VISIBLE);
            }
        }
        
        if(prevArrow!=null){
            // The previous arrow shows only once the view has scrolled more than 50 px from the
            // left edge.
            if(l>50){
                prevArrow.setVisibility(View.VISIBLE);
            }else{
                prevArrow.setVisibility(View.GONE);
            }
        }
    }
   

    @Override
    public void requestLayout() {
        super.requestLayout();
    }
    
    protected abstract void bindItemView(View view, T item);

    /**
     * Called once per item on every build, including rebuilds after rotation, so it must return a
     * new view each time; bindItemView follows it at once.
     */
    public abstract View createItemView();
    
    protected abstract void onItemClick(T item, View view, int position);
    
    // rebuild the item views when the orientation changes
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        int orientation=newConfig.orientation;
        // Rebuilds every item view only when the orientation really changes, so the widths match
        // the new screen. lastOrientation starts as the orientation at creation.
        if(orientation!=lastOrientation){
            pageContainer.removeAllViews();
            addItemViews(0, items);
            lastOrientation=orientation;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
}
