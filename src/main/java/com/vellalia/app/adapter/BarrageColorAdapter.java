/*
 * Turns an array of colour strings into square grid cells; addData swaps in the array and
 * refreshes, getCount and getItem index into it, and getView paints each cell's background.
 */
package com.vellalia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellalia.app.R;

/**
 * Colour cells of the barrage selector: each item is a colour string such as "#ffffff", shown as
 * a square of that colour.
 */
public class BarrageColorAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty so getCount returns 0 until addData is called.
     */
    private String[] colors = new String[0];

    public BarrageColorAdapter(Context context) {
        this.mContext = context;
    }

    public void addData(String[] colors) {
        // The caller's array is kept as passed, so later changes to it show up at the next redraw.
        this.colors = colors;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public String getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Width and height both come from this one dimension, so a 40px value gives 40x40
            // cells.
            int size = (int) mContext.getResources().getDimension(R.dimen.barrage_color_column_width);
            convertView = new ImageView(mContext);
            convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
        // "ff0000" without the '#'.
        convertView.setBackgroundColor(Color.parseColor(colors[position]));
        return convertView;
    }
}
