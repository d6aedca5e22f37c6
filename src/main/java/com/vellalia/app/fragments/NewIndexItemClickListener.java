/*
 * Opens a user's live viewing screen when a row of the index grid is tapped, wrapping the row's
 * User in a new LiveStream that carries only that user.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;

class NewIndexItemClickListener implements AdapterView.OnItemClickListener{
    
    final NewIndexFragment fragment;
    
    NewIndexItemClickListener(NewIndexFragment fragment){
        this.fragment = fragment;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		User user = (User) parent.getAdapter().getItem(position);
		// A row whose adapter item is null is skipped.
		if (null != user) {
			LiveStream stream = new LiveStream();
			stream.setUser(user);
			LiveViewingFragment.launch(fragment.getActivity(), stream, view);
		}
    }
}
