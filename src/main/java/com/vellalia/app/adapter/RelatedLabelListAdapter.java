/*
 * Holds related Tag labels in its own list, with RowRelatedLabelAdapter creating and binding each
 * row. addData replaces the whole list and clearData empties it, and both refresh the view.
 */
package com.vellalia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellalia.app.adapter.row.RowRelatedLabelAdapter;
import com.vellalia.app.bean.Tag;

import java.util.ArrayList;
import java.util.List;

public class RelatedLabelListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Tag> labels;

    public RelatedLabelListAdapter(Context mContext){
        this.mContext = mContext;
        this.labels = new ArrayList<>();
    }
    /**
     * Clears first, so this replaces rather than appends. A null list throws from addAll after the
     * old labels are already cleared.
     */
    public void addData(List<Tag> list){
        this.labels.clear();
        this.labels.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData(){
        this.labels.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return labels != null ? labels.size() : 0;
    }

    @Override
    public Tag getItem(int i) {
        return labels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot rather than the label.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null){
            view = RowRelatedLabelAdapter.createView(mContext);
        }

        RowRelatedLabelAdapter.bindView(labels.get(i), view);

        return view;
    }
}
