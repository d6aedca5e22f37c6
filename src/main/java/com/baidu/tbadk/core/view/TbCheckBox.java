package com.baidu.tbadk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A check box drawn with the platform's check mark; a click flips it and tells the listener,
 * with the value the box carries.
 */
public class TbCheckBox extends ImageView implements TbCheckable {
    private boolean mChecked = false;
    private Object mValue;
    private OnTbCheckedChangeListener mListener;

    public TbCheckBox(Context context) {
        this(context, null);
    }

    public TbCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new TbCheckBoxClickListener(this));
        refresh();
    }

    public void setValue(Object value) {
        mValue = value;
    }

    public void setOnTbCheckedChangeListener(OnTbCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * The state the click flips.
     */
    public boolean isCheckedData() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            refresh();
            if (mListener != null) {
                mListener.onCheckedChanged(this, checked, mValue);
            }
        }
    }

    private void refresh() {
        setImageResource(mChecked ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }
}
