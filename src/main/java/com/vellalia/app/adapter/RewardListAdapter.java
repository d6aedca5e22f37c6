/*
 * Shows a list of User entries and hands each row its place in the list, counting from 1;
 * RowRewardListAdapter creates and binds every row.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowRewardListAdapter;
import com.vellalia.app.bean.User;

public class RewardListAdapter extends AbstractAdapter<User>{	
	
	public RewardListAdapter(Activity context) {
		super(context);
	}

	/**
	 * 获取内容视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = RowRewardListAdapter.createView(mContext);
		}
		// Reused rows are bound again too. position+1 makes the first item number 1.
		RowRewardListAdapter.bindView(mContext, convertView, getItem(position),position+1);
		return convertView;
	}	
	
}
