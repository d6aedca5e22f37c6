/*
 * Turns a delete tap on a row of RoomManagerSetAdapter into a confirmation step: the row's user
 * goes to confirmUnforbid, while the view and position are not used.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.adapter.RoomManagerSetAdapter;
import com.vellalia.app.bean.User;

class ForbidItemDeleteCallback implements RoomManagerSetAdapter.CallBack {

    final ChatForbidSetFragment fragment;

    ForbidItemDeleteCallback(ChatForbidSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDelete(View v, int position, User item) {
        fragment.confirmUnforbid(item);
    }

}
