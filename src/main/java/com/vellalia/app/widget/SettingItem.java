/*
 * A settings row that shows a title and an on/off switch. Each constructor lays the row out
 * horizontally and inflates the row layout into it, so the switch exists before any setter is
 * called. Callers set the title, the switch and the listener through the public methods.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import com.vellalia.recorder.R;

/**
 * Settings row with a title and an on/off switch.
 */
public class SettingItem extends SettingItemView {

    /**
     * Found by id in the inflated layout. Every method below that touches the switch relies on it
     * having been set.
     */
    private CompoundButton checkButton;

    public SettingItem(Context context) {
        super(context);
        inflateRow(context);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateRow(context);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateRow(context);
    }

    private void inflateRow(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Because attachToRoot is true, the layout's views become children of this row, so the
        // lookup below searches this row.
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true);
        checkButton = (CompoundButton) findViewById(R.id.cb_setting);
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    public SettingItem setTitle(int resId) {
        titleView.setText(resId);
        return this;
    }

    /**
     * Sets the switch; a listener that is already set hears of the change.
     */
    public void setCheckStatus(boolean checked) {
        checkButton.setChecked(checked);
    }

    /**
     * The switch keeps only one change listener, so each call replaces the one before. The given
     * listener is wrapped together with this row.
     */
    public void setOnCheckListener(CheckChangeListener listener) {
        checkButton.setOnCheckedChangeListener(new SettingItemCheckListener(this, listener));
    }

    public interface CheckChangeListener {
        void onChecked();

        void onUnchecked();
    }
}
