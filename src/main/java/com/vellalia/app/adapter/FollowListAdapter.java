/*
 * Lists users in a follow list, handing row creation and binding to FollowListRowAdapter and
 * passing along the owning fragment so that row binding can reach it.
 */
package com.vellalia.app.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.FollowListRowAdapter;
import com.vellalia.app.bean.User;

public class FollowListAdapter extends AbstractAdapter<User> {

	/**
	 * The fragment is passed to every row bind, while the superclass only receives the fragment's
	 * activity as its context.
	 */
	private Fragment mFragment;
	public FollowListAdapter(Fragment fragment) {
		super(fragment.getActivity());
		mFragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView ==null){
			convertView =FollowListRowAdapter.create(mContext);
		}
		FollowListRowAdapter.bindView(mFragment, convertView, getItem(position));
		return convertView;
	}
}
