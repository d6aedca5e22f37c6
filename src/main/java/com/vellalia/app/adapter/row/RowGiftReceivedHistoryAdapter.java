/*
 * Fills a received-gifts history row with the day, formatted by DateUtils, and the gift count with
 * a leading plus sign. createView keeps the two TextViews in a ViewHolder tag that bindView casts
 * back, so bindView must get a view built by createView.
 */
package com.vellalia.app.adapter.row;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.bean.GiftReceivedInfo;
import com.vellalia.recorder.R;
import com.vellalia.util.DateUtils;
import com.vellalia.util.NumberFormatUtils;

public class RowGiftReceivedHistoryAdapter {
	 public static class ViewHolder {
        private TextView mDateTextView;
        private TextView mCountTextView;
    }


    public static View createView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gift_received, null);
        ViewHolder holder = new ViewHolder();
        holder.mDateTextView = (TextView) view.findViewById(R.id.tv_date);
        holder.mCountTextView = (TextView) view.findViewById(R.id.tv_count);
        view.setTag(holder);
        return view;
    }

    public static void bindView(View view, GiftReceivedInfo giftReceivedInfo){
        ViewHolder holder = (ViewHolder)view.getTag();
        // The plus sign is prepended as text to whatever formatCount returns.
        holder.mCountTextView.setText("+"+ NumberFormatUtils.formatCount(giftReceivedInfo.getCount()));
        holder.mDateTextView.setText(""+ DateUtils.formatDate(giftReceivedInfo.getDay()));
    }
}
