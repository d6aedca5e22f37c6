/*
 * Lists User entries as rows that RowRoomManagerAdapter creates and binds. Each row gets the
 * callback stored by setDeleteCallBack, which reports a delete with the view, index and user.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowRoomManagerAdapter;
import com.vellalia.app.bean.User;

public class RoomManagerSetAdapter extends AbstractAdapter<User> {
	
	private CallBack mCallback;

	public RoomManagerSetAdapter(Activity context) {
		super(context);
	}
    public interface CallBack{
         public void onItemDelete(View v ,int index, User user);
    }

	/**
	 * 获取内容视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = RowRoomManagerAdapter.createView(mContext);
		}
		// mCallback is still null here if setDeleteCallBack was not called before binding.
		RowRoomManagerAdapter.bindView(mContext,convertView,position,getItem(position),mCallback);
		return convertView;
	}

	public void setDeleteCallBack(CallBack callback) {
		this.mCallback = callback;
	}
	
}
