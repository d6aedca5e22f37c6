/*
 * Makes the layout's first two children act as an exclusive yes/no pair: the clicked child becomes
 * selected, the other is cleared, and yesSelected records whether child 0 was chosen.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.LinearLayout;

class EvaluationLevelClickListener implements View.OnClickListener {
    private final SystemConversationFragment fragment;
    private final LinearLayout layout;

    EvaluationLevelClickListener(SystemConversationFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    public void onClick(View view) {
        view.setSelected(true);
        // Any child other than index 0 counts as "no" and clears child 0.
        if (this.layout.indexOfChild(view) == 0) {
            this.layout.getChildAt(1).setSelected(false);
            this.fragment.yesSelected = true;
            return;
        }
        this.fragment.yesSelected = false;
        this.layout.getChildAt(0).setSelected(false);
    }
}
