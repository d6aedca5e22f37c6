/*
 * Builds the settings page and gives each control a small listener object that holds this
 * fragment. The switch goes to FloatBoardSwitchListener. The seek bar goes to
 * FloatBoardTextSizeListener and to a layout listener. Each palette swatch and its check mark get
 * click listeners that share one ColorSelectListener. Those listeners work through the
 * package-private selectedColor, seek bar and size label, and through highlightColor and
 * updateIndicator. The starting mark in the palette comes from the saved text colour.
 */
package com.vellalia.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

/**
 * Settings of the floating room board: shown automatically or not, text size (8 to 18) and text
 * colour. Each change is applied to the board at once and saved.
 */
public class FloatBoardViewSettingFragment extends LeyoFragment {

    /**
     * Receives the colour picked in the palette.
     */
    interface ColorSelectListener {
        void onColorSelected(String color);
    }

    /**
     * The order here is the order of the swatches on screen. Each string is also set as its item's
     * tag, which highlightColor compares against.
     */
    static final String[] COLORS = {"#ffffff", "#f9bd2c", "#ec3d3e", "#00c0ff", "#7ed321", "#000000"};

    /**
     * Starts as the saved colour. It is package-private so the listener objects can read it and
     * replace it.
     */
    String selectedColor;
    SeekBar sizeSeekBar;
    TextView sizeText;
    private TextView indicatorText;
    private LinearLayout colorLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_float_board_setting, container, false);
        setupViews(rootView);
        setTitle(R.string.float_board_setting);

        CompoundButton autoShowSwitch = (CompoundButton) rootView.findViewById(R.id.switch_auto_show);
        autoShowSwitch.setChecked(PreferenceService.getInstance().isFloatBoardViewAutoShow());
        autoShowSwitch.setOnCheckedChangeListener(new FloatBoardSwitchListener(this));

        sizeText = (TextView) rootView.findViewById(R.id.tv_text_size);
        indicatorText = (TextView) rootView.findViewById(R.id.tv_size_indicator);
        sizeSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar_text_size);
        // A maximum of 10 gives progress 0 to 10, which maps to text sizes 8 to 18.
        sizeSeekBar.setMax(10);
        // The saved size is restored once the seek bar has its width, so the indicator can be
        // placed over the thumb.
        sizeSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new FloatBoardLayoutListener(this));
        sizeSeekBar.setOnSeekBarChangeListener(new FloatBoardTextSizeListener(this));

        colorLayout = (LinearLayout) rootView.findViewById(R.id.layout_colors);
        ColorSelectListener listener = new FloatBoardColorSelectListener(this);
        // The swatch size and the gap are given in dp and turned into pixels, so they look the
        // same on screens of any density.
        int size = (int) CommonUtils.dpToPx(getActivity(), 30);
        int margin = (int) CommonUtils.dpToPx(getActivity(), 8);
        for (int i = 0; i < COLORS.length; i++) {
            View item = inflater.inflate(R.layout.item_float_board_color, colorLayout, false);
            ImageView colorView = (ImageView) item.findViewById(R.id.iv_color);
            colorView.setBackgroundColor(Color.parseColor(COLORS[i]));
            // The layout params inflated with the item are resized in place. Inflating against
            // colorLayout is what gives the item params to change.
            colorView.getLayoutParams().width = size;
            colorView.getLayoutParams().height = size;
            // The swatch and its check mark both react to taps. Each gets the palette and its own
            // index.
            colorView.setOnClickListener(new FloatBoardColorClickListener(this, listener, COLORS, i));
            item.findViewById(R.id.iv_color_check).setOnClickListener(
                    new FloatBoardColorOptionClickListener(this, listener, COLORS, i));
            item.setTag(COLORS[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = margin;
            colorLayout.addView(item, params);
        }
        // The saved colour is read only after every swatch is added, because highlightColor walks
        // the layout's children. A saved "#F9BD2C" still marks the second swatch, since the match
        // ignores case.
        selectedColor = PreferenceService.getInstance().getFloatBoardTextColor();
        highlightColor(selectedColor);
        return rootView;
    }

    /**
     * Marks the palette entry of the given colour and unmarks the others.
     */
    final void highlightColor(String color) {
        for (int i = 0; i < colorLayout.getChildCount(); i++) {
            View item = colorLayout.getChildAt(i);
            // An item with no tag is never marked. A null colour marks nothing, because
            // equalsIgnoreCase(null) returns false.
            boolean selected = item.getTag() != null && item.getTag().toString().equalsIgnoreCase(color);
            // INVISIBLE rather than GONE keeps the check mark's space, so the row does not shift
            // when the selection changes.
            item.findViewById(R.id.iv_color_check).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Moves the size label over the thumb and shows the size for the given progress (progress + 8).
     */
    final void updateIndicator(int progress) {
        // For example, progress 3 shows 11.
        indicatorText.setText("" + (progress + 8));
        // Worked example: a seek bar at left 20 and 340 wide, with padding of 20 on each side, has
        // a 300-pixel track. At progress 5 of 10, the thumb is at 20 + 20 + 150 = 190. A 60-wide
        // label is then set at x 160 so it is centred over the thumb.
        int width = sizeSeekBar.getWidth() - sizeSeekBar.getPaddingLeft() - sizeSeekBar.getPaddingRight();
        float x = sizeSeekBar.getLeft() + sizeSeekBar.getPaddingLeft()
                + width * progress / (float) sizeSeekBar.getMax() - indicatorText.getWidth() / 2f;
        indicatorText.setX(x);
    }
}
