/*
 * Shows Notify items as message rows, delegating the creation of new rows and the binding of every
 * row to RowMessagesAdapter.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowMessagesAdapter;
import com.vellalia.app.bean.Notify;

public class MessagesAdapter extends AbstractAdapter<Notify> {
	
	public MessagesAdapter(Activity activity) {
		super(activity);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// A view is created only when no recycled one is offered, and it is bound in both cases.
		if( view == null){
			view = RowMessagesAdapter.createView(mContext);
		}
		
		RowMessagesAdapter.bindView(mContext, view, getItem(position));
		
		return view;
	}

}
