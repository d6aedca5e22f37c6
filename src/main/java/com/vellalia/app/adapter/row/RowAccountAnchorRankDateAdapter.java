/*
 * Builds one-text rows for a rank date picker: createView tags the row with a ViewHolder holding
 * the date view, and bindView writes a date string into it.
 */
package com.vellalia.app.adapter.row;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.recorder.R;

public class RowAccountAnchorRankDateAdapter {

	public static class ViewHolder {
		private TextView mDateTextView;
	}

	public static View createView(Activity ac) {
		View view = LayoutInflater.from(ac).inflate(
				R.layout.item_rank_date_picker, null);
		ViewHolder holder = new ViewHolder();
		holder.mDateTextView = (TextView) view.findViewById(R.id.tv_date);
		view.setTag(holder);
		return view;
	}

	public static void bindView(View view, String item) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// The empty-string prefix makes a null item show as the word null.
		holder.mDateTextView.setText("" + item);
	}
}
