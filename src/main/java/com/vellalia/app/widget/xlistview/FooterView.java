/*
 * The load-more footer of the list. It inflates its layout and then changes only the inner content
 * view. setState switches between hint text and spinner. The bottom margin is read and written as
 * the pull distance. hide and show collapse the content or restore its natural height.
 */
package com.vellalia.app.widget.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellalia.app.R;

/**
 * Load-more footer of XListView. Pulling up grows its bottom margin; states are 0 normal,
 * 1 released-will-load, 2 loading.
 */
class FooterView extends LinearLayout {

    private final View content;
    private final TextView hintView;
    private final ProgressBar progressBar;

    FooterView(Context context) {
        super(context);
        // Inflated without a parent, so the layout and its size come from the addView call below.
        View layout = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The inner view whose margin and height change; the outer layout stays attached.
        content = layout.findViewById(R.id.xlistview_footer_content);
        hintView = (TextView) layout.findViewById(R.id.xlistview_footer_hint_textview);
        progressBar = (ProgressBar) layout.findViewById(R.id.xlistview_footer_progressbar);
    }

    void setState(int state) {
        // Only state 2 shows the spinner. INVISIBLE rather than GONE keeps the row's height steady
        // while the two swap.
        hintView.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
        // State 2 keeps the old hint text, which is hidden anyway. Other values show the hint
        // without changing its text.
        if (state == 1) {
            hintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == 0) {
            hintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    /**
     * A negative height is ignored and the last margin stays, so a finger that moves back past the
     * start does nothing here.
     */
    void setBottomMargin(int height) {
        if (height < 0) {
            return;
        }
        // Relies on the content's layout params being MarginLayoutParams; the margin set here is
        // what getBottomMargin reads back.
        MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
        lp.bottomMargin = height;
        content.setLayoutParams(lp);
    }

    int getBottomMargin() {
        return ((MarginLayoutParams) content.getLayoutParams()).bottomMargin;
    }

    /**
     * Collapses the footer to zero height, e.g. when loading more is off.
     */
    void hide() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        content.setLayoutParams(lp);
    }

    /**
     * Undoes hide; the bottom margin is left as it was.
     */
    void show() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
    }
}
