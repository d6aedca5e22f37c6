package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowChargeAdapter;
import com.vellalia.app.bean.ChargeCategory;

/**
 * Adapter for charge categories that marks one position as selected when it binds rows.
 */
public class ChargeAdapter extends AbstractAdapter<ChargeCategory> {
    /**
     * Defaults to 0, so the first row is marked selected before setSelectedPos is ever called.
     */
    private int selectedPos;

    public ChargeAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = RowChargeAdapter.createView(mContext);
        }
        RowChargeAdapter.bindView(mContext, convertView, getItem(position), selectedPos == position);
        return convertView;
    }

    public void setSelectedPos(int selectedPos) {
        // Does not refresh the list; the change shows only when rows are rebound.
        this.selectedPos = selectedPos;
    }
}
