/*
 * Grid adapter over two parallel arrays that give each cell a platform name and an icon resource.
 * pics must be at least as long as platforms, because getView reads both arrays at the same index.
 */
package com.vellalia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellalia.app.adapter.row.CustomShareItemRowAdapter;

public class CustomShareGridViewAdapter extends BaseAdapter {
    private String[] platforms;
    private int[] pics;
    private Context mContext;

    public CustomShareGridViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void addData(String[] platforms, int[] pics) {
        clear();
        this.platforms = platforms;
        // Replaces both arrays without calling notifyDataSetChanged, so the grid shows the new
        // cells only after the caller refreshes it.
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return platforms != null ? platforms.length : 0;
    }

    @Override
    public String getItem(int position) {
        return platforms[position];
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = CustomShareItemRowAdapter.createView(mContext);
        }
        CustomShareItemRowAdapter.bindView(mContext, convertView, platforms[position], pics[position]);
        return convertView;
    }

    public void clear() {
        this.platforms = new String[0];
        this.pics = new int[0];
    }
}
