/*
 * Lists notifications using two row layouts: one for "follow_user" notifications and one for every
 * other type. NotifyListRowAdapter creates and binds both kinds of row.
 */
package com.vellalia.app.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.NotifyListRowAdapter;
import com.vellalia.app.bean.Notify;

public class NotifyListAdapter extends AbstractAdapter<Notify> {
	
	public NotifyListAdapter(Fragment fragment) {
		super(fragment.getActivity());
	}

	@Override
	public int getViewTypeCount() {
		// With two view types, the list only recycles a follow row into a follow position, and the
		// same holds for other rows.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 marks a follow notification, and 0 marks any other type, including a null one.
		return "follow_user".equals(getItem(position).getNotify_type()) ? 1 : 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if( view == null){
			// The same test as getItemViewType picks the layout, so a recycled view always matches
			// its item's type.
			if("follow_user".equals(getItem(position).getNotify_type())){
				//关注类型布局
				view = NotifyListRowAdapter.createFollowView(mContext);
			}else {
				//其余类型布局
				view = NotifyListRowAdapter.createView(mContext, parent);
			}
		}
		
		NotifyListRowAdapter.bindView(view, getItem(position));
		
		return view;
	}

}
