/*
 * Builds a row for one cash exchange option, showing its CNY amount over a background image that
 * switches between selected and unselected art. createView caches the two child views in a
 * ViewHolder tag that bindView reads back, so bindView needs a view made by createView.
 */
package com.vellalia.app.adapter.row;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.bean.CashExchangeInfo;
import com.vellalia.recorder.R;

public class RowCashExchangeAdapter {

    public static class ViewHolder {
        private ImageView mBgImageView;
        private TextView mCountTextView;
    }

    public static View createView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_cash_exchange, null);
        ViewHolder holder = new ViewHolder();
        holder.mBgImageView = (ImageView) view.findViewById(R.id.iv_bg);
        holder.mCountTextView = (TextView) view.findViewById(R.id.tv_count);
        view.setTag(holder);
        return view;
    }

    public static void bindView(View view, CashExchangeInfo exchangeInfo, boolean isSelected) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.mCountTextView.setText("" + exchangeInfo.getCny_count());
        // An image is set on both branches, so a reused row never keeps the previous selection's
        // background.
        if (isSelected) {
            holder.mBgImageView.setImageResource(R.drawable.gift_exchange_select_bg);
        } else {
            holder.mBgImageView.setImageResource(R.drawable.gift_exchange_unselect_bg);
        }
    }
}
