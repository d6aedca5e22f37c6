/*
 * Supplies tag views for a FlowLayout of hot search keywords, building a fresh view for every
 * keyword and binding its text through RowSearchHotKeyAdapter.
 */
package com.vellalia.app.adapter;

import android.content.Context;
import android.view.View;

import com.vellalia.app.adapter.row.RowSearchHotKeyAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HotSearchKeyAdapter extends TagAdapter<String> {

	private Context mContext;

	/**
	 * mContext stays null with this constructor, and getView passes mContext straight to the row
	 * helpers.
	 */
	public HotSearchKeyAdapter(List<String> datas) {
		super(datas);
	}

	public HotSearchKeyAdapter(List<String> datas, Context context) {
		super(datas);
		mContext = context;
	}

	@Override
	public View getView(FlowLayout parent, int position, String keyWords) {
		// getView is given no recycled view here, so a new row view is built on every call.
		View view = RowSearchHotKeyAdapter.createView(mContext, parent);
		RowSearchHotKeyAdapter.bindView(mContext, view, keyWords);
		return view;
	}
}
