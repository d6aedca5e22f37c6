/*
 * Builds and fills one tile of the exchange amount grid. createView caches the background image
 * and count text in a ViewHolder tag. bindView sets the count and chooses the background drawable
 * by whether the caller marks the tile selected.
 */
package com.vellalia.app.adapter.row;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.bean.WsbExchangeInfo;
import com.vellalia.recorder.R;

public class RowWsbExchangeAdapter {
    public static View createView(Activity activity){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_wsb_exchange,null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mBgImageView = (ImageView) view.findViewById(R.id.iv_bg);
        viewHolder.mCountTextView = (TextView) view.findViewById(R.id.tv_count);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Selection state is not stored here; the caller passes it on each bind. Both branches set a
     * drawable, so a reused tile never keeps the other state.
     */
    public static void bindView(View view, WsbExchangeInfo wsbExchangeInfo,boolean isSelected){
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.mCountTextView.setText(""+wsbExchangeInfo.getWsb_count());
        if(isSelected){
            viewHolder.mBgImageView.setImageResource(R.drawable.gift_exchange_select_bg);
        }else{
            viewHolder.mBgImageView.setImageResource(R.drawable.gift_exchange_unselect_bg);
        }
    }

    public static class ViewHolder{
        private TextView mCountTextView;
        private ImageView mBgImageView;

    }
}
