/*
 * Forwards a delete tap on a RoomManagerSetAdapter row to the fragment's confirmDelete for that
 * row's user; the view and position are not used.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.adapter.RoomManagerSetAdapter;
import com.vellalia.app.bean.User;

class RoomManagerSetDeleteListener implements RoomManagerSetAdapter.CallBack {
    private final RoomManagerSetFragment fragment;

    RoomManagerSetDeleteListener(RoomManagerSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDelete(View v, int pos, User user) {
        fragment.confirmDelete(user);
    }
}
