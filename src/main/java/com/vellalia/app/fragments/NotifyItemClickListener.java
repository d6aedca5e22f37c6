/*
 * Opens the profile of the user behind a tapped notification, but only for notifications of type
 * follow_user; other types do nothing.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.vellalia.app.bean.Notify;

class NotifyItemClickListener implements AdapterView.OnItemClickListener{

    final NotifyListFragment fragment;

    NotifyItemClickListener(NotifyListFragment fragment){
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up by the row id cast to int, not by position, so the adapter's ids
        // must be list indexes.
        Notify notify = fragment.obtainAdapter().getItem((int) id);
        if ("follow_user".equals(notify.getNotify_type())) {
            ProfileFragment.launch(fragment.getActivity(),
                    notify.getUser());
        }
    }
}
