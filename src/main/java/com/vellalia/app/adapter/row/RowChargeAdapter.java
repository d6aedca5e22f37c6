/*
 * Builds a recharge option row whose single price text shows the category count followed by a coin
 * unit string, with a highlighted background when selected. createView and bindView share the
 * cached TextView through the view's tag.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.bean.ChargeCategory;
import com.vellalia.recorder.R;

public class RowChargeAdapter {

	public static View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_charge, null);
		ViewHolder holder = new ViewHolder();
		holder.mPrice = (TextView) view.findViewById(R.id.tv_price);
		view.setTag(holder);
		return view;
	}

	public static void bindView(Context context, View view, ChargeCategory category, boolean isSelected) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// The cast to int drops any fractional part of the count before the unit string is
		// appended.
		holder.mPrice.setText((int)category.getCount() + context.getString(R.string.wan_coin));
		if (isSelected) {
			holder.mPrice.setBackgroundResource(R.drawable.charge_item_bg_selected);
		} else {
			holder.mPrice.setBackgroundResource(R.drawable.charge_item_bg);
		}
	}

	static class ViewHolder {
		TextView mPrice;
	}
}
