/*
 * Shows each bank name string as one inflated text row, reusing a recycled view when the list
 * passes one and setting its text on every call.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.recorder.R;

import java.util.List;

/**
 * Bank names of the bank card picker, one text row each.
 */
public class BanksAdapter extends AbstractAdapter<String> {

    public BanksAdapter(Activity activity, List<String> banks) {
        super(activity, banks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the row's layout params while
            // leaving it to the list to add the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bank_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_bank_name)).setText("" + getItem(position));
        return convertView;
    }
}
