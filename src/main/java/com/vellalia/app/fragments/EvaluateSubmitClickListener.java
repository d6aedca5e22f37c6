/*
 * Submits the customer-service rating, then closes the screen the same way EndServiceClickListener
 * does.
 */
package com.vellalia.app.fragments;

import android.app.AlertDialog;
import android.support.v4.app.FragmentManager;
import android.view.View;

import io.rong.imlib.RongIMClient;

class EvaluateSubmitClickListener implements View.OnClickListener {
    private final SystemConversationFragment fragment;
    private final AlertDialog dialog;

    EvaluateSubmitClickListener(SystemConversationFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Robot sessions send the yes/no value from yesSelected. Human sessions send humanStars
        // only when at least one star was picked, so with 0 stars nothing is submitted, but the
        // dialog still closes.
        if (this.fragment.robotEvaluation) {
            RongIMClient.getInstance().evaluateCustomService(this.fragment.targetId, this.fragment.yesSelected);
        } else if (this.fragment.humanStars > 0) {
            RongIMClient.getInstance().evaluateCustomService(this.fragment.targetId, this.fragment.humanStars, (String) null);
        }
        this.dialog.dismiss();
        this.fragment.evaluationShown = false;
        FragmentManager fm = this.fragment.getChildFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            this.fragment.getActivity().finish();
        }
    }
}
