/*
 * Adapter for charge history entries that creates a row view when none can be recycled and binds
 * it with the activity and the entry at that position.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowChargeHistoryListAdapter;
import com.vellalia.app.bean.ChargeInfo;

public class ChargeHistoryListAdapter extends AbstractAdapter<ChargeInfo> {
    public ChargeHistoryListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = RowChargeHistoryListAdapter.createView(mContext);
        }

        RowChargeHistoryListAdapter.bindView(mContext, convertView, getItem(position));
        return convertView;
    }

}
