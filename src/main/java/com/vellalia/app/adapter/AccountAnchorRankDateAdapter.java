/*
 * Lists date strings through a row helper: getView builds a row only when the list passes no
 * recycled view, then binds the date at that position to it.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowAccountAnchorRankDateAdapter;

import java.util.List;

/**
 * Dates of the account rank picker, one text row each.
 */
public class AccountAnchorRankDateAdapter extends AbstractAdapter<String> {

    public AccountAnchorRankDateAdapter(Activity activity, List<String> days) {
        super(activity, days);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already holds a built row, so it is only rebound to the new date.
        if (convertView == null) {
            convertView = RowAccountAnchorRankDateAdapter.createView(mContext);
        }
        RowAccountAnchorRankDateAdapter.bindView(convertView, getItem(position));
        return convertView;
    }
}
