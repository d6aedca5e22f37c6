/*
 * Adapter for user search results that reuses row views when it can and binds each one with the
 * activity and the user at that position.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowAnchorSearchAdapter;
import com.vellalia.app.bean.User;

public class AnchorSearchListAdapter extends AbstractAdapter<User> {
    public AnchorSearchListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = RowAnchorSearchAdapter.createView(mContext);
        }
        RowAnchorSearchAdapter.bindView(mContext, convertView, getItem(position));
        return convertView;
    }
}
