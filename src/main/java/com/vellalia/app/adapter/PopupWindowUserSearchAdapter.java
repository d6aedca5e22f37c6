/*
 * Lists User search results in a popup, delegating row creation and binding to
 * RowSearchPopupWindowAdapter.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowSearchPopupWindowAdapter;
import com.vellalia.app.bean.User;

public class PopupWindowUserSearchAdapter extends AbstractAdapter<User> {

    public PopupWindowUserSearchAdapter(Activity activity) {
        super(activity);
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows skip creation and are only rebound to the new user.
        if (view == null) {
            view = RowSearchPopupWindowAdapter.createView(mContext);
        }
        RowSearchPopupWindowAdapter.bindView(mContext, getItem(position), view);

        return view;
    }
}
