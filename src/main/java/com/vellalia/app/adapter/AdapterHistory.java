/*
 * Adapter for watch history entries that rebinds recycled row views and creates new ones with the
 * parent list passed along.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowHistoryView;
import com.vellalia.app.bean.Watchs;

public class AdapterHistory extends AbstractAdapter<Watchs> {

    public AdapterHistory(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = RowHistoryView.create(mContext, parent);
        }
        RowHistoryView.bindView(getItem(position), convertView);
        return convertView;
    }
}
