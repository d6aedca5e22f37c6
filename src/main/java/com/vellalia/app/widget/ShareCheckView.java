/*
 * A RelativeLayout with two icons that switch between checked and unchecked images. onClick flips
 * the state, redraws the icons and then calls the OnCheckClickListener, while setCheck sets the
 * state and redraws without calling the listener. Both depend on onFinishInflate having filled the
 * icon fields.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vellalia.recorder.R;

public class ShareCheckView extends RelativeLayout implements View.OnClickListener {

    private OnCheckClickListener clickListener;
    private int uncheckedRes;
    private int checkedRes;
    private ImageView leftIcon;
    /**
     * Starts false; changed only by setCheck and onClick.
     */
    private boolean   checked;
    private ImageView rightIcon;

    public ShareCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShareCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareCheckView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftIcon = (ImageView) findViewById(R.id.iv_icon_left);
        rightIcon = (ImageView) findViewById(R.id.iv_icon_right);
    }

    public void setCheck(boolean isCheck) {
        checked = isCheck;
        refreshIcons();
    }

    private void refreshIcons() {
        // The left icon uses the two resource fields, while the right icon switches between two
        // fixed drawables.
        if (checked) {
            leftIcon.setImageResource(checkedRes);
            rightIcon.setImageResource(2130837569);
        } else {
            leftIcon.setImageResource(uncheckedRes);
            rightIcon.setImageResource(2130837570);
        }
    }

    @Override
    public void onClick(View view) {
        // The listener receives no state, and the class offers no getter for the flag, so the
        // listener cannot read the new value from this view.
        checked = !checked;
        refreshIcons();
        if (getOnClickEx() != null) {
            getOnClickEx().onCheck();
        }
    }

    public OnCheckClickListener getOnClickEx() {
        return clickListener;
    }

    public void setOnClickEx(OnCheckClickListener onClick) {
        this.clickListener = onClick;
    }

    public interface OnCheckClickListener {
        void onCheck();
    }
}
