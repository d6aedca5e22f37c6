/*
 * Holds live chat barrage messages, trimming the oldest message once the list grows past 200
 * entries, with rows built and bound by LiveDanmuAdapter's row helper.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.LiveDanmuRowAdapter;
import com.vellalia.app.bean.ChatMetaInfo;

public class LiveDanmuAdapter extends AbstractAdapter<ChatMetaInfo> {

	public LiveDanmuAdapter(Activity activity) {
		super(activity);
	}
	
	@Override
	public void addItem(ChatMetaInfo item) {
		super.addItem(item);
		// Adding a 201st item removes index 0, so the list stays at 200; each add removes at most
		// one item.
		if(getCount()>200){
			mList.remove(0);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
			convertView = LiveDanmuRowAdapter.createView(mContext);
		// Reads mList directly rather than through getItem.
		LiveDanmuRowAdapter.bindView(mContext, convertView, mList.get(position));
		return convertView;
	}
}
