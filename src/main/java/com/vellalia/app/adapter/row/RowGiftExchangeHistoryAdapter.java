/*
 * Fills one gift exchange history row with the formatted date, a line saying what the gifts were
 * exchanged for, and the gift count shown as a deduction. createView stores the three child views
 * in a ViewHolder tag that bindView reads back.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.GiftExchangeInfo;
import com.vellalia.recorder.R;
import com.vellalia.util.DateUtils;

public class RowGiftExchangeHistoryAdapter {
    public static class ViewHolder {
        private TextView mDateTextView;
        private TextView mTypeTextView;
        private TextView mCountTextView;
    }
    public static View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_exchange, null);
        ViewHolder holder = new ViewHolder();
        holder.mDateTextView = (TextView) view.findViewById(R.id.tv_date);
        holder.mTypeTextView = (TextView) view.findViewById(R.id.tv_type);
        holder.mCountTextView = (TextView) view.findViewById(R.id.tv_count);
        view.setTag(holder);
        return view;
    }

    public static void bindView(View view, GiftExchangeInfo giftExchangeInfo){
        ViewHolder holder = (ViewHolder)view.getTag();
        holder.mDateTextView.setText(""+ DateUtils.formatDate(giftExchangeInfo.getDate_create()));
        holder.mTypeTextView.setText(""+getCost(giftExchangeInfo));
        // A literal minus sign is prepended, so a count of 5 displays as -5.
        holder.mCountTextView.setText("-"+giftExchangeInfo.getGift_count());
    }

    /**
     * Only the type "gift_to_cny" uses the CNY format with the CNY amount. Every other type, null
     * included, falls through to the wsb format with the wsb count. Both format strings come from
     * the application context.
     */
    private static String getCost(GiftExchangeInfo giftExchangeInfo){
        if("gift_to_cny".equals(giftExchangeInfo.getType()))
            return String.format(AppContext.getAppContext().getString(R.string.exchange_cny_format),""+giftExchangeInfo.getCny_count());

        return String.format(AppContext.getAppContext().getString(R.string.exchange_wsb_format),""+giftExchangeInfo.getWsb_count());
    }
}
