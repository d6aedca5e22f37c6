/*
 * A horizontal row built in code: the face button, the image button, a red count badge, then the @
 * button, in the order of addView. Each button passes its action constant, with null data, to one
 * EditorToolCallback. The enabled and selected flags hold each button's state, and each method
 * that changes them ends with refresh, which recolours the text from those flags and the skin.
 */
package com.baidu.tieba.write;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.editortool.EditorToolCallback;
import com.baidu.tieba.editortool.EditorToolComponetContainer;

/**
 * The tool buttons above the write page's panel: emotions, pictures (with the number chosen) and
 * @. A focused button is the one whose tool shows.
 */
public class WriteEditorToolButtonContainer extends LinearLayout {
    private final TextView mFace;
    private final TextView mImage;
    private final TextView mAt;
    private final TextView mImageTip;
    /**
     * Null until setOnActionListener is called; taps are dropped until then.
     */
    private EditorToolCallback mListener;
    private int mSkinType = 0;

    public WriteEditorToolButtonContainer(Context context) {
        this(context, null);
    }

    public WriteEditorToolButtonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mFace = button("表情", EditorToolComponetContainer.ACTION_FACE);
        mImage = button("图片", EditorToolComponetContainer.ACTION_IMAGE);
        // Added after the image button and before @ because the constructor's addView calls run in
        // that order; hidden until displayImageAlbumnTip.
        mImageTip = new TextView(context);
        mImageTip.setTextColor(Color.WHITE);
        mImageTip.setBackgroundColor(Color.rgb(0xF0, 0x5A, 0x5A));
        mImageTip.setVisibility(GONE);
        addView(mImageTip);
        mAt = button("@", EditorToolComponetContainer.ACTION_AT);
    }

    private TextView button(String text, final int action) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // 12dp in pixels; at density 3.0, pad is 36, which gives 36 px at the sides and 18 px at
        // top and bottom.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onToolClick(action, null);
                }
            }
        });
        addView(button);
        return button;
    }

    public void setOnActionListener(EditorToolCallback listener) {
        mListener = listener;
    }

    /**
     * Changes focusability only; the @ button's enabled state and colour stay as they are.
     */
    public void setAtFocusable(boolean focusable) {
        mAt.setFocusable(focusable);
    }

    public void enableAll() {
        mFace.setEnabled(true);
        mImage.setEnabled(true);
        mAt.setEnabled(true);
        refresh();
    }

    public void disalbeAll() {
        mFace.setEnabled(false);
        mImage.setEnabled(false);
        mAt.setEnabled(false);
        refresh();
    }

    public void blurAll() {
        mFace.setSelected(false);
        mImage.setSelected(false);
        mAt.setSelected(false);
        refresh();
    }

    public void focusFace() {
        blurAll();
        mFace.setSelected(true);
        refresh();
    }

    /**
     * Unlike focusFace, this leaves the @ button's selection as it is.
     */
    public void focusImageAlbumn() {
        mFace.setSelected(false);
        mImage.setSelected(true);
        refresh();
    }

    public void blurImageAlbumn() {
        mImage.setSelected(false);
        refresh();
    }

    /**
     * hideImageAlbumnTip hides the badge but keeps its text.
     */
    public void displayImageAlbumnTip(String text) {
        mImageTip.setText(text);
        mImageTip.setVisibility(VISIBLE);
    }

    public void hideImageAlbumnTip() {
        mImageTip.setVisibility(GONE);
    }

    /**
     * Any value other than 1 uses the default colours.
     */
    public void changeSkinType(int skinType) {
        mSkinType = skinType;
        refresh();
    }

    /**
     * Colours follow the buttons' state and the skin.
     */
    public void refresh() {
        int normal = mSkinType == 1 ? Color.rgb(0x7A, 0x8C, 0xA6) : Color.rgb(0x66, 0x66, 0x66);
        int focused = Color.rgb(0x32, 0x89, 0xCB);
        int disabled = Color.rgb(0xBB, 0xBB, 0xBB);
        for (TextView button : new TextView[]{mFace, mImage, mAt}) {
            // Disabled wins over selected: a disabled, selected button is grey, an enabled,
            // selected one is blue, and any other button takes the skin's normal colour.
            button.setTextColor(!button.isEnabled() ? disabled : button.isSelected() ? focused : normal);
        }
    }
}
