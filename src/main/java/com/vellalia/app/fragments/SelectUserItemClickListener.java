/*
 * Returns the tapped user to the calling activity: the adapter item at the clicked position is put
 * as a Serializable extra under "extra_user", the result is set to RESULT_OK, and the activity
 * finishes.
 */
package com.vellalia.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SelectUserItemClickListener implements AdapterView.OnItemClickListener {
    private final SelectUserFragment fragment;

    SelectUserItemClickListener(SelectUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.putExtra("extra_user", (Serializable) this.fragment.createAdapter().getItem(i));
        this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        this.fragment.getActivity().finish();
    }
}
