/*
 * Full-screen transparent popup with male, female and unknown rows. Each row's click listener
 * calls handleGenderClick, which resets all icons, marks the chosen row, reports the row's label
 * and code ("1", "2" or "0") to the GenderSelectListener and dismisses. setSelectedGender marks a
 * row by matching its label text. A touch that reaches the root view dismisses the popup.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellalia.recorder.R;

/**
 * 功能描述：性别选择弹窗
 */
public class GenderPopupWindow extends PopupWindow {

    /* 性别的选择布局 */
    LinearLayout maleLayout, femaleLayout, unknownLayout;

    /* 性别选择图标 */
    ImageView maleIcon, femaleIcon, unknownIcon;

    /* 性别选择文字 */
    TextView maleText, femaleText, unknownText;

    /* 回调事件 */
    GenderSelectListener listener;

    /* 性别选择 */
    String selectedGender;

    /**
     * Taken from the constructor's context, so that context must be an Activity or the cast
     * throws.
     */
    Activity activity;

    public GenderPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.activity = (Activity) context;
        // Inflated with a null parent, so the root's XML layout params are not applied; the size
        // comes from setWidth and setHeight below.
        View view = LayoutInflater.from(context).inflate(R.layout.gender_popupwindow_layout, null);

        maleLayout = (LinearLayout) view.findViewById(R.id.male_rl);
        maleLayout.setOnClickListener(new MaleClickListener(this));
        maleIcon = (ImageView) view.findViewById(R.id.male_rb_iv);
        maleText = (TextView) view.findViewById(R.id.male_tv);

        femaleLayout = (LinearLayout) view.findViewById(R.id.female_rl);
        femaleLayout.setOnClickListener(new FemaleClickListener(this));
        femaleIcon = (ImageView) view.findViewById(R.id.female_rb_iv);
        femaleText = (TextView) view.findViewById(R.id.female_tv);

        unknownLayout = (LinearLayout) view.findViewById(R.id.unkown_rl);
        unknownLayout.setOnClickListener(new UnknownClickListener(this));
        unknownIcon = (ImageView) view.findViewById(R.id.unkown_rb_iv);
        unknownText = (TextView) view.findViewById(R.id.unkown_tv);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both dimensions match the parent, so the transparent popup covers the screen and taps
        // around the rows land on the root view.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // GenderTouchDismissListener dismisses on the first touch the root receives; touches that
        // the clickable rows consume go to their click listeners instead.
        view.setOnTouchListener(new GenderTouchDismissListener(this));
    }

    /**
     * 设置性别选择
     */
    public void setSelectedGender(String gender) {
        // gender must not be null. Matching uses the rows' current label text, and a value that
        // matches none marks nothing. Earlier marks are not cleared, so call resetIcons first when
        // the popup is reused.
        selectedGender = gender;
        if (gender.equals(maleText.getText().toString())) {
            maleIcon.setImageResource(R.drawable.gender_down);
        } else if (gender.equals(femaleText.getText().toString())) {
            femaleIcon.setImageResource(R.drawable.gender_down);
        } else if (gender.equals(unknownText.getText().toString())) {
            unknownIcon.setImageResource(R.drawable.gender_down);
        }
    }

    /***
     * 重置性别选项图标
     */
    public void resetIcons() {
        maleIcon.setImageResource(R.drawable.gender_normal);
        femaleIcon.setImageResource(R.drawable.gender_normal);
        unknownIcon.setImageResource(R.drawable.gender_normal);
    }

    void handleGenderClick(View view) {
        // Clearing all three icons first leaves exactly one row marked after the switch.
        resetIcons();
        switch (view.getId()) {
            case R.id.male_rl:
                maleIcon.setImageResource(R.drawable.gender_down);
                if (listener != null) {
                    // The label text goes out with code "1"; female uses "2" and unknown "0", the
                    // same digits that EditValuePopupWindow's gender pattern accepts.
                    listener.onGenderSelected(maleText.getText().toString(), "1");
                }
                break;

            case R.id.female_rl:
                femaleIcon.setImageResource(R.drawable.gender_down);
                if (listener != null) {
                    listener.onGenderSelected(femaleText.getText().toString(), "2");
                }
                break;

            case R.id.unkown_rl:
                unknownIcon.setImageResource(R.drawable.gender_down);
                if (listener != null) {
                    listener.onGenderSelected(unknownText.getText().toString(), "0");
                }
                break;
        }
        // Dismisses after every click, whether or not a listener is set.
        dismiss();
    }

    public void setListener(GenderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 性别选择回调
     */
    public interface GenderSelectListener {
        void onGenderSelected(String name, String gender);
    }
}
