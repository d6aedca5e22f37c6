/*
 * Builds a vertical, centered footer of two text views, 15dp above 12dp, with 12dp padding on
 * every side; callers set the texts and styles through the getters.
 */
package com.baidu.adp.widget.ListView;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Footer of a list: a main line ("load more") and a smaller second line.
 */
public class ListFooterBase extends LinearLayout {
    private final Context mContext;
    private final TextView mMainText;
    private final TextView mSubText;

    public ListFooterBase(Context context) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converted with the display density and truncated: 12dp is 18px at density 1.5 and 33px
        // at 2.75.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mMainText = new TextView(context);
        mMainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mSubText = new TextView(context);
        mSubText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The order of the addView calls puts the main line above the second one.
        addView(mMainText);
        addView(mSubText);
    }

    public TextView getMainTextView() {
        return mMainText;
    }

    public TextView getSubTextView() {
        return mSubText;
    }

    public Context getFooterContext() {
        return mContext;
    }
}
