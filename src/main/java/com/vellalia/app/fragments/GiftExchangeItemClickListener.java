package com.vellalia.app.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.vellalia.app.bean.CashExchangeInfo;

/**
 * Item taps select a cash-exchange entry: the adapter highlights it, the fragment keeps it, and
 * its gift count becomes the shown cost.
 */
class GiftExchangeItemClickListener implements AdapterView.OnItemClickListener{

	final GiftExchangeFragment fragment;
	
	
	
	GiftExchangeItemClickListener(GiftExchangeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.cashAdapter.setSelectPosition(position);
		fragment.cashExchangeInfo = (CashExchangeInfo)parent.getAdapter()
				.getItem(position);
		fragment.cashCostText.setText("" + fragment.cashExchangeInfo.getGift_count());
	}
}
