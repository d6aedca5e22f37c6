/*
 * A title bar built in the constructor from three children: a left and a right horizontal box,
 * with a title stretched between them. addSystemImageButton and addTextButton append TextViews to
 * either box, and onChangeSkinType recolours the bar, the title and every TextView already in the
 * boxes. System buttons click through one shared default listener built with this bar unless the
 * page passes its own; mClickIsVaild and mCurrentActivity have package access for other classes
 * here.
 */
package com.baidu.tbadk.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.util.ThemeColors;
import com.baidu.tiebasdk.TiebaSDK;

/**
 * Title bar of the forum pages: buttons on the left and right, a title in the middle. The back
 * button finishes the activity unless the page gives its own listener.
 */
public class NavigationBar extends RelativeLayout {
    /**
     * Clicks are handled only while this is true.
     */
    boolean mClickIsVaild = true;
    /**
     * Set only when the context is an Activity itself; it stays null for any other context.
     */
    Activity mCurrentActivity;

    private final LinearLayout mLeftBox;
    private final LinearLayout mRightBox;
    private final TextView mTitleText;
    /**
     * One instance is shared by every button that is given no listener of its own.
     */
    private final View.OnClickListener mDefaultListener = new NavigationBarClickListener(this);

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            mCurrentActivity = (Activity) context;
        }
        // Bar, boxes, title and buttons all use this 48dp height; at density 2.0 it is 96px.
        int height = dp(48);
        setMinimumHeight(height);
        mLeftBox = new LinearLayout(context);
        // The boxes need ids before the title is added, because the title's RIGHT_OF and LEFT_OF
        // rules refer to them.
        mLeftBox.setId(generateViewId());
        mLeftBox.setOrientation(LinearLayout.HORIZONTAL);
        mLeftBox.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftBox, left);

        mRightBox = new LinearLayout(context);
        mRightBox.setId(generateViewId());
        mRightBox.setOrientation(LinearLayout.HORIZONTAL);
        mRightBox.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightBox, right);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mTitleText.setSingleLine(true);
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        mTitleText.setGravity(Gravity.CENTER);
        // The title takes the room between the two boxes, so a long right box does not cover it.
        LayoutParams center = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        center.addRule(RIGHT_OF, mLeftBox.getId());
        center.addRule(LEFT_OF, mRightBox.getId());
        addView(mTitleText, center);
        // This must run after mTitleText exists because it recolours the title; it starts the bar
        // in the day skin.
        onChangeSkinType(0);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 48 at density 1.5 is 72.0 + 0.5, which gives 72, and 4 at
        // density 1.33 is 5.32 + 0.5, which gives 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private LinearLayout box(HorizontalAlign align) {
        // Any value other than HORIZONTAL_RIGHT, null included, places the button on the left.
        return align == HorizontalAlign.HORIZONTAL_RIGHT ? mRightBox : mLeftBox;
    }

    public View addSystemImageButton(HorizontalAlign align, NavButtonType type) {
        return addSystemImageButton(align, type, mDefaultListener);
    }

    /**
     * Adds a system button (back) on one side: the system icon with its word. The back button gets
     * the id navigationBarGoBack.
     */
    public View addSystemImageButton(HorizontalAlign align, NavButtonType type, View.OnClickListener listener) {
        // Every type gets the same icon and back label; only BACK_BUTTON also receives the id.
        TextView button = new TextView(getContext());
        button.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_previous, 0, 0, 0);
        button.setText(TiebaSDK.getStringIdByName(getContext(), "tieba_back"));
        // It copies the title's current colour so a button added later matches the active skin
        // without another onChangeSkinType call.
        button.setTextColor(mTitleText.getCurrentTextColor());
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setPadding(dp(4), 0, dp(12), 0);
        if (type == NavButtonType.BACK_BUTTON) {
            button.setId(TiebaSDK.getResIdByName(getContext(), "navigationBarGoBack"));
        }
        // A null listener falls back to the shared default listener.
        button.setOnClickListener(listener != null ? listener : mDefaultListener);
        box(align).addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(48)));
        return button;
    }

    public TextView addTextButton(HorizontalAlign align, String text) {
        return addTextButton(align, text, null);
    }

    public TextView addTextButton(HorizontalAlign align, String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(12), 0, dp(12), 0);
        // A text button added without a listener has no click handler at all.
        if (listener != null) {
            button.setOnClickListener(listener);
        }
        box(align).addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(48)));
        return button;
    }

    public TextView setTitleText(String title) {
        mTitleText.setText(title);
        return mTitleText;
    }



    /**
     * Night uses a dark background with the ThemeColors night text colour, and day uses a blue
     * background with white text. Only TextViews that are direct children of the boxes are
     * recoloured.
     */
    public void onChangeSkinType(int skinType) {
        setBackgroundColor(skinType == 1 ? Color.rgb(0x1C, 0x20, 0x27) : Color.rgb(0x32, 0x89, 0xCB));
        mTitleText.setTextColor(skinType == 1 ? ThemeColors.getColor(1) : Color.WHITE);
        for (LinearLayout box : new LinearLayout[]{mLeftBox, mRightBox}) {
            for (int i = 0; i < box.getChildCount(); i++) {
                View child = box.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(skinType == 1 ? ThemeColors.getColor(1) : Color.WHITE);
                }
            }
        }
    }
}
