/*
 * Finishes the fragment's hosting activity when the bind-card success dialog closes, so leaving
 * the dialog also leaves the screen.
 */
package com.vellalia.app.fragments;

import android.content.DialogInterface;

class BindCardDismissListener implements DialogInterface.OnDismissListener {

    final BindCardResultCallback owner;

    BindCardDismissListener(BindCardResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.fragment.getActivity().finish();
    }
}
