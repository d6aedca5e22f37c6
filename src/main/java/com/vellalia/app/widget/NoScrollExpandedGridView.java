/*
 * A grid view that measures to the full height of all its rows instead of a bounded, scrolling
 * height.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NoScrollExpandedGridView extends NoScrollGridView {

    public NoScrollExpandedGridView(Context context) {
        super(context);
    }

    public NoScrollExpandedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollExpandedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec,
        // and AT_MOST lets the grid take as much height as its content needs; the width spec
        // passes through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
