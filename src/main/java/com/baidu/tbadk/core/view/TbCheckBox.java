/*
 * An ImageView used as a check box: mChecked holds the state, and refresh swaps between the
 * platform's on and off images. The constructor attaches TbCheckBoxClickListener for clicks and
 * shows the unchecked image.
 */
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A check box drawn with the platform's check mark; a click flips it.
 */
public class TbCheckBox extends ImageView implements TbCheckable {
    private boolean mChecked = false;

    public TbCheckBox(Context context) {
        this(context, null);
    }

    public TbCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new TbCheckBoxClickListener(this));
        refresh();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * The state the click flips.
     */
    public boolean isCheckedData() {
        // Reads the same field as isChecked.
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The image is reloaded only when the state actually changes.
        if (mChecked != checked) {
            mChecked = checked;
            refresh();
        }
    }

    private void refresh() {
        setImageResource(mChecked ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }
}
