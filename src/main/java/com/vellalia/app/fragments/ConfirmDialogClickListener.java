/*
 * Closes a dialog in the system conversation screen, then either asks the fragment to show its
 * evaluation, passing popFlag along, or leaves the screen.
 */
package com.vellalia.app.fragments;

import android.app.AlertDialog;
import android.support.v4.app.FragmentManager;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
    private final SystemConversationFragment fragment;
    private final AlertDialog dialog;
    private final boolean useCustom;
    private final boolean popFlag;

    ConfirmDialogClickListener(SystemConversationFragment fragment, AlertDialog dialog, boolean useCustom, boolean popFlag) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.useCustom = useCustom;
        this.popFlag = popFlag;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.useCustom) {
            this.fragment.tryShowEvaluation(this.popFlag);
            return;
        }
        FragmentManager fm = this.fragment.getChildFragmentManager();
        // When the child back stack has entries, only the top one is popped; when it is empty, the
        // whole host activity is finished.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            this.fragment.getActivity().finish();
        }
    }
}
