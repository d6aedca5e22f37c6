/*
 * Ends the customer-service screen from a dialog: it clears evaluationShown, dismisses the dialog,
 * then pops the top entry of the child back stack or, when that stack is empty, finishes the
 * activity.
 */
package com.vellalia.app.fragments;

import android.app.AlertDialog;
import android.support.v4.app.FragmentManager;
import android.view.View;

class EndServiceClickListener implements View.OnClickListener {
    private final SystemConversationFragment fragment;
    private final AlertDialog dialog;

    EndServiceClickListener(SystemConversationFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cleared before leaving so that evaluationShown no longer blocks the quit warning in
        // CustomServiceListener.onQuit.
        this.fragment.evaluationShown = false;
        this.dialog.dismiss();
        FragmentManager fm = this.fragment.getChildFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            this.fragment.getActivity().finish();
        }
    }
}
