/*
 * Base list adapter that owns an in-memory list of items, answers the count, item and id queries
 * from it, and refreshes the view after each change; subclasses only supply getView.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter<T> extends BaseAdapter {
    protected List<T> mList = new ArrayList<T>();

    protected Activity mContext;

    public AbstractAdapter(Activity context) {
        this.mContext = context;
        this.mList = new ArrayList<T>();
    }

    public AbstractAdapter(Activity context, List<T> arr) {
        this(context);
        addAllItem(arr);
    }


    @Override
    public int getCount() {
        return (this.mList == null || this.mList.size() == 0) ? 0 : this.mList.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null only when the list is empty; an out-of-range position on a non-empty list
        // throws from List.get.
        return (this.mList == null || this.mList.size() == 0) ? null : this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);


    public void addAllItem(List<? extends T> arr) {
        // A null list is ignored and triggers no refresh.
        if (arr != null) {
            this.mList.addAll(arr);
            this.notifyDataSetChanged();
        }
    }

    public void addItem(T t) {
        this.mList.add(t);
        this.notifyDataSetChanged();
    }

    public void addItem(T t, int location) {
        this.mList.add(location, t);
        this.notifyDataSetChanged();
    }

    /*
    清空数据对象
     */
    public void clearItem() {
        this.mList.clear();
        this.notifyDataSetChanged();
    }

    /*
    清除数据对象
     */
    public void removeItme(T t) {
        // Removes the first element equal to t, if there is one, and refreshes in either case.
        this.mList.remove(t);
        this.notifyDataSetChanged();
    }
}
