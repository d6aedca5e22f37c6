/*
 * Turns the children of a layout into a star rating; the clicked index plus one is stored in
 * humanStars.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.LinearLayout;

class EvaluationStarClickListener implements View.OnClickListener {
    private final SystemConversationFragment fragment;
    private final LinearLayout layout;

    EvaluationStarClickListener(SystemConversationFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    public void onClick(View view) {
        int position = this.layout.indexOfChild(view);
        int count = this.layout.getChildCount();
        this.fragment.humanStars = position + 1;
        int i;
        // Tapping an unselected star fills it and every star before it, while tapping a selected
        // star clears every star after it. For example, with 5 stars, tapping index 2 sets
        // humanStars to 3 and selects indexes 0 to 2.
        if (!view.isSelected()) {
            for (i = position; i >= 0; i--) {
                this.layout.getChildAt(i).setSelected(true);
            }
            return;
        }
        for (i = position + 1; i < count; i++) {
            this.layout.getChildAt(i).setSelected(false);
        }
    }
}
