/*
 * A popup holding a vertical list of item views inside a scroll view. Each added item reports its
 * index through the WriteFragmentCallback, and selectItem marks one index and clears the rest.
 */
package com.baidu.tieba.write;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

/**
 * Drop-down list of the forum's title prefixes; the picked one is marked.
 */
public class PrefixWindow extends PopupWindow {
    private final LinearLayout mItems;
    /**
     * Null until setCallback is called; taps on items are ignored until then.
     */
    private WriteFragmentCallback mCallback;

    public PrefixWindow(Context context) {
        super(context);
        ScrollView scroll = new ScrollView(context);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mItems);
        setContentView(scroll);
        // Only the height wraps its content; the width comes from setContentWidth.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCallback(WriteFragmentCallback callback) {
        mCallback = callback;
    }

    public void setContentWidth(int width) {
        setWidth(width);
    }

    public void addItemView(View item) {
        // The index is the child count before the add, so items are numbered 0, 1, 2 in the order
        // they are added.
        final int position = mItems.getChildCount();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onPrefixItemClick(position);
                }
            }
        });
        mItems.addView(item);
    }

    /**
     * An index outside 0 to count minus 1, such as -1, clears every item.
     */
    public void selectItem(int position) {
        for (int i = 0; i < mItems.getChildCount(); i++) {
            mItems.getChildAt(i).setSelected(i == position);
        }
    }
}
