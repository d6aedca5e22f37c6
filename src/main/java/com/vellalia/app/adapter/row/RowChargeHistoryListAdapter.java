/*
 * Fills one recharge history row with the creation date, the formatted count and a type line built
 * from the cost. createView stores the three TextViews in a tagged ViewHolder, and bindView casts
 * that tag back, so the view must come from createView.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.bean.ChargeInfo;
import com.vellalia.recorder.R;
import com.vellalia.util.NumberFormatUtils;

public class RowChargeHistoryListAdapter {
	static class ViewHolder {
		public TextView mDateTextView;
		public TextView mTypeTextView;
		public TextView mValueTextView;
	}

	public static View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_charge_history, null);
		ViewHolder holder = new ViewHolder();
		holder.mDateTextView = (TextView) view.findViewById(R.id.tv_date);
		holder.mTypeTextView = (TextView) view.findViewById(R.id.tv_type);
		holder.mValueTextView = (TextView) view.findViewById(R.id.tv_value);
		view.setTag(holder);
		return view;
	}

	public static void bindView(Context context, View view, ChargeInfo chargeInfo) {
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.mDateTextView.setText(chargeInfo.getDate_create() + "");
		holder.mValueTextView.setText(NumberFormatUtils.formatCount((int)chargeInfo.getCount()));
		// The cost is divided by 100 and printed with two decimals before it goes into the
		// charge_type format, so a cost of 1999 becomes 19.99.
		holder.mTypeTextView.setText(String.format(context.getString(R.string.charge_type),
				String.format("%.2f", (chargeInfo.getCost() / 100f))));
	}
}
