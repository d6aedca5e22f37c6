/*
 * A vertical tile, centred across its width: an icon with a label beneath it.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A share or action entry: icon above a short label. Callers set both through the public fields.
 */
public class ShareItem extends LinearLayout {

    public final ImageView icon;
    public final TextView label;

    public ShareItem(Context context) {
        // Passes null attributes on to the two-argument constructor, which builds both child
        // views.
        this(context, null);
    }

    public ShareItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon is added first, so it sits above the label.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        // The unit is sp, so the label scales with the user's font size setting.
        label.setTextSize(12);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
