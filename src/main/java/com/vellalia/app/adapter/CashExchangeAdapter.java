/*
 * Adapter for cash exchange options with a single selection; each row is bound with a flag saying
 * whether its position is the selected one.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowCashExchangeAdapter;
import com.vellalia.app.bean.CashExchangeInfo;

import java.util.List;

public class CashExchangeAdapter extends AbstractAdapter<CashExchangeInfo> {
    /**
     * -1 matches no position, so no row is selected until setSelectPosition is called.
     */
    private int mSelectPos = -1;

    public CashExchangeAdapter(Activity context) {
        super(context);
    }

    public CashExchangeAdapter(Activity context, List<CashExchangeInfo> arr) {
        super(context, arr);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = RowCashExchangeAdapter.createView(mContext);
        }

        RowCashExchangeAdapter.bindView(convertView, getItem(position), position == mSelectPos);
        return convertView;
    }


    public void setSelectPosition(int position) {
        mSelectPos = position;
        // Refreshes every row, so the previously selected row loses its mark and the new one gains
        // it.
        this.notifyDataSetChanged();
    }

}
