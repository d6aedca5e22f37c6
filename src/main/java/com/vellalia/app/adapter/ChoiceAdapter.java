/*
 * Adapter whose rows come from a separate list of typed entries instead of the inherited video
 * list. The count and view type are both read from that list. Only entries of the network type get
 * a real row, bound with that entry's videos; entries of any other type get an empty view.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowChoiceView;
import com.vellalia.app.bean.ManagerVideoInfo;
import com.vellalia.app.bean.Video;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAdapter extends AbstractAdapter<Video> {
    public static final int GRID_COL_COUNT = 3;
    private List<ManagerVideoInfo> mManagerItems;

    public ChoiceAdapter(Activity context) {
        super(context);
        mManagerItems = new ArrayList<ManagerVideoInfo>();
    }

    public void updateData(List<ManagerVideoInfo> itemData) {
        // Appends without refreshing the list; a null argument throws from addAll.
        mManagerItems.addAll(itemData);
    }

    @Override
    public int getCount() {
        return mManagerItems.size();
    }

    @Override
    public void clearItem() {
        // Clears the typed entries first; the inherited clearItem then empties the video list and
        // refreshes.
        mManagerItems.clear();
        super.clearItem();
    }

    @Override
    public int getItemViewType(int position) {
        // Type values must lie in 0..2 to fit the three view types declared below.
        return mManagerItems.get(position).getType().getValue();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == ManagerVideoInfo.ManagerType.NetworkView.getValue()) {
                convertView = RowChoiceView.create(mContext);
            } else {
                convertView = new View(mContext);
            }
        }
        if (type == ManagerVideoInfo.ManagerType.NetworkView.getValue()) {
            RowChoiceView.bindView(mContext, convertView, mManagerItems.get(position).getVideoList());
        }
        return convertView;
    }


}
