/*
 * Level badge. init sets white, centred, single-line text once. Each call to setRankValue writes
 * the label, picks a LEVEL_COLORS entry by tens of levels and installs a new rounded background
 * with padding scaled by screen density.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small rounded label showing a user's level as "Lv.N". The colour deepens every ten levels.
 */
public class RankLevelTextView extends TextView {

    private static final String[] LEVEL_COLORS = {"#8fd3f4", "#6fcf97", "#f9bd2c", "#f2994a", "#ec3d3e", "#9b51e0"};

    public RankLevelTextView(Context context) {
        super(context);
        init();
    }

    public RankLevelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RankLevelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setRankValue(int level) {
        setText("Lv." + level);
        // Levels 0-9 take the first colour, 10-19 the second and so on; 50 and above the last.
        int index = Math.max(0, Math.min(level / 10, LEVEL_COLORS.length - 1));
        GradientDrawable background = new GradientDrawable();
        // A negative level also gets index 0: -25 / 10 is -2, and Math.max raises that to 0.
        background.setColor(Color.parseColor(LEVEL_COLORS[index]));
        // The corners are 6 dp and the side padding 3 dp. At density 2.0 that is a 12 px radius
        // and 6 px padding; the int cast drops fractions, so density 1.5 gives 4 px padding.
        background.setCornerRadius(getResources().getDisplayMetrics().density * 6);
        setBackgroundDrawable(background);
        int padding = (int) (getResources().getDisplayMetrics().density * 3);
        setPadding(padding, 0, padding, 0);
    }
}
