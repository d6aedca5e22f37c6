/*
 * Lists WsbExchangeInfo options and marks at most one as selected: each row is bound with a flag
 * saying whether its position equals mselectPos.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowWsbExchangeAdapter;
import com.vellalia.app.bean.WsbExchangeInfo;

import java.util.List;

public class WsbExchangeAdapter extends AbstractAdapter<WsbExchangeInfo>{
	private int mselectPos;

	public WsbExchangeAdapter(Activity context) {
		super(context);
		// -1 matches no position, since positions start at 0, so nothing starts selected.
		mselectPos = -1;
	}
	public WsbExchangeAdapter(Activity context,List<WsbExchangeInfo>data) {
	    super(context,data);
	    mselectPos = -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = RowWsbExchangeAdapter.createView(mContext);
		}
		RowWsbExchangeAdapter.bindView(convertView, getItem(position),position == mselectPos);
		return convertView;
	}
	
	public void setSelectPosition(int position){
		this.mselectPos = position;
		// The refresh redraws the visible rows, so the old selection clears and the new one shows.
		this.notifyDataSetChanged();
	}

}
