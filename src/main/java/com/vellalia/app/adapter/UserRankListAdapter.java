/*
 * Lists User entries as ranked rows built by RowUserRankListItemAdapter, and passes each row the
 * LoaderManager received at construction.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowUserRankListItemAdapter;
import com.vellalia.app.bean.User;

public class UserRankListAdapter extends AbstractAdapter<User> {

	private LoaderManager loaderManager;

	public UserRankListAdapter(Activity activity, LoaderManager loaderManager) {
		super(activity);
		this.loaderManager = loaderManager;
	}

	/**
	 * 获取内容视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = RowUserRankListItemAdapter.createView(mContext);
		}
		// position + 1 gives each row a rank counting from 1, so the first item is rank 1; the
		// loader manager goes along with every bind.
		RowUserRankListItemAdapter.bind(mContext, convertView,
				getItem(position), loaderManager, position + 1);
		return convertView;
	}

}
