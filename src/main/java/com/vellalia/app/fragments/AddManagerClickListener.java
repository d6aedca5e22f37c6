/*
 * Click handler that, on any tap, opens a user-selection fragment from the room manager fragment's
 * activity through the launcher's for-result call.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.util.FragmentLauncher;

class AddManagerClickListener implements View.OnClickListener {
    final RoomManagerSetFragment fragment;

    AddManagerClickListener(RoomManagerSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A new fragment is built on each tap, so no selection state carries over from one click
        // to the next.
        SelectUserFragment subFragment = new SelectUserFragment();
        FragmentLauncher.startFragmentForResult(fragment.getActivity(), subFragment, null, 1);
    }
}
