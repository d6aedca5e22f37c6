/*
 * Builds and fills a row of the cash withdrawal history. createView caches the amount, date,
 * status and type views in a ViewHolder tag that bindView reads back. bindView turns the record's
 * status and type keys into localized labels and a status colour through three lookup helpers.
 * Each helper falls back to a default for null or unknown keys.
 */
package com.vellalia.app.adapter.row;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.CnyExchangeHistory;
import com.vellalia.recorder.R;

public class RowWithdrawCashRecorderAdapter {
    public static View createView(Activity activity){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_withdraw_cash_recorder,null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mCountTextView  = (TextView) view.findViewById(R.id.tv_count);
        viewHolder.mDateTextView = (TextView) view.findViewById(R.id.tv_date);
        viewHolder.mStatusTextView = (TextView) view.findViewById(R.id.tv_status);
        viewHolder.mType = (TextView) view.findViewById(R.id.tv_type);

        view.setTag(viewHolder);
        return view;
    }

    public static void bindView(View view,CnyExchangeHistory cnyExchangeHistory){
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The amount is shown with the yuan character appended; a count of 50 reads "50元".
        viewHolder.mCountTextView.setText(cnyExchangeHistory.getCount()+"元");
        viewHolder.mDateTextView.setText(""+cnyExchangeHistory.getDate());
        viewHolder.mType.setText(getTypeDesc(cnyExchangeHistory.getType()));
        viewHolder.mStatusTextView.setText(getStatusDesc(cnyExchangeHistory.getStatus()));
        // getStatusColor returns only "#999999" or "#ec3e3e", and Color.parseColor accepts both.
        viewHolder.mStatusTextView.setTextColor(Color.parseColor(getStatusColor(cnyExchangeHistory.getStatus())));

    }
    /**
     * Appending "" turns a null key into "null", which falls to the default grey instead of
     * throwing. Only "pending" gets the red colour.
     */
    private static String getStatusColor( String key){
        String color = "#999999";
        switch (key+""){

            case "pending":
                color = "#ec3e3e";
                break;
            case "finished":
            default:
                color = "#999999";
                break;
        }
        return color;
    }
    /**
     * Starts from the finished label, so "finished", null and unknown keys all read as finished.
     * Only "pending" changes it.
     */
    private static String getStatusDesc( String key){
        int desc = R.string.already_finish;
        switch (key+""){

            case "pending":
                desc = R.string.pending;
                break;
            case "finished":
            default:
                break;
        }
        return ""+AppContext.getAppContext().getString(desc);
    }
    /**
     * The income label is the default for "shouru", null and any unknown key. The result always
     * ends with a colon after the label.
     */
    private static String getTypeDesc( String key){
        int desc = R.string.income;
        switch (key+""){
            case "tixian":
                desc = R.string.withdraw_cash;
                break;
            case "duihuan":
                desc = R.string.exchange;
                break;
            case "shouru":
            default:
                break;
        }
        return AppContext.getAppContext().getString(desc)+":";
    }

    public static class ViewHolder{
        private TextView mType;
        private TextView mCountTextView;
        private TextView mStatusTextView;
        private TextView mDateTextView;

    }
}
