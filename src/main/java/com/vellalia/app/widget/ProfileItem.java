/*
 * Profile row built on SettingItemView. Each constructor calls the matching super constructor and
 * then lays out this view as a horizontal, vertically centred row holding view_profile_item. The
 * setters and getters work on titleView, valueView and iconView, which are fields of
 * SettingItemView.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.recorder.R;

/**
 * One row of the profile pages: icon, name on the left, content on the right. The setters return
 * the item so calls can be chained.
 */
public class ProfileItem extends SettingItemView {

    public ProfileItem(Context context) {
        super(context);
        inflateRow(context);
    }

    public ProfileItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateRow(context);
    }

    public ProfileItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateRow(context);
    }

    private void inflateRow(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot is true, so the inflated children become direct children of this row.
        LayoutInflater.from(context).inflate(R.layout.view_profile_item, this, true);
    }

    public ProfileItem setName(int resId) {
        // The int overloads take string resource ids; the String overloads take literal text.
        titleView.setText(resId);
        return this;
    }

    public ProfileItem setName(String name) {
        titleView.setText(name);
        return this;
    }

    public ProfileItem setContent(int resId) {
        valueView.setText(resId);
        return this;
    }

    public ProfileItem setContent(String content) {
        valueView.setText(content);
        return this;
    }

    public ProfileItem setIcon(int resId) {
        iconView.setImageResource(resId);
        // setIcon also makes the icon visible again, which undoes an earlier hideIcon.
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    public ProfileItem hideIcon() {
        // GONE rather than INVISIBLE, so the icon takes up no space in the row.
        iconView.setVisibility(View.GONE);
        return this;
    }

    public TextView getName() {
        // The getters hand out the text views themselves, so callers can style them beyond what
        // the setters offer.
        return titleView;
    }

    public TextView getContent() {
        return valueView;
    }
}
