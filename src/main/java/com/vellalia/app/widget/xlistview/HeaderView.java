/*
 * The pull-to-refresh header of the list. Its container starts at zero height. setVisiableHeight
 * changes that height as the finger moves, and getVisiableHeight reads it back. setState swaps the
 * hint text and the spinner. The current state is remembered, so setting the same state twice does
 * nothing.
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
 * Pull-to-refresh header of XListView. Its visible height follows the finger; states are 0 normal,
 * 1 released-will-refresh, 2 refreshing.
 */
class HeaderView extends LinearLayout {

    private final View container;
    private final TextView hintView;
    private final ProgressBar progressBar;
    /**
     * Starts at 0, matching the collapsed header and its normal hint.
     */
    private int state = 0;

    HeaderView(Context context) {
        super(context);
        container = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        // Starts collapsed: the header only grows while the list is pulled down.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        hintView = (TextView) container.findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) container.findViewById(R.id.xlistview_header_progressbar);
    }

    void setState(int state) {
        if (state == this.state) {
            return;
        }
        // The spinner is shown only for state 2.
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
        // Values other than 0, 1 and 2 keep the old text but are still stored as the state.
        switch (state) {
            case 0:
                hintView.setText(R.string.xlistview_header_hint_normal);
                break;
            case 1:
                hintView.setText(R.string.xlistview_header_hint_ready);
                break;
            case 2:
                hintView.setText(R.string.xlistview_header_hint_loading);
                break;
        }
        this.state = state;
    }

    void setVisiableHeight(int height) {
        // A negative height is clamped, so -20 gives 0. The footer instead ignores negative
        // values.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    /**
     * Gives the height last set, 0 at first, not the measured height. setVisiableHeight never
     * stores WRAP_CONTENT, so the result is never negative.
     */
    int getVisiableHeight() {
        return container.getLayoutParams().height;
    }
}
