/*
 * Adapter for user ranking rows that creates a row view when none can be recycled and binds it
 * with the user and that user's 1-based rank.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowAccountRankListAdapter;
import com.vellalia.app.bean.User;

import java.util.List;

public class AccountAnchorRankListAdapter extends AbstractAdapter<User> {
    public AccountAnchorRankListAdapter(Activity context) {
        super(context);
    }

    public AccountAnchorRankListAdapter(Activity context, List<User> arr) {
        super(context, arr);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = RowAccountRankListAdapter.create(mContext);
        }
        // The rank is the position plus one, so the first row shows 1.
        RowAccountRankListAdapter.bindView(convertView, getItem(position), position + 1);
        return convertView;
    }
}
