// Stand-in for the Rong IMKit's BaseAdapter: a list adapter over a list of items, whose subclasses make and bind the item views.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    private final List<T> items = new ArrayList<>();

    public void add(T item) {
        items.add(item);
    }

    public void add(T item, int position) {
        items.add(position, item);
    }

    public void remove(int position) {
        items.remove(position);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(parent.getContext(), position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    protected abstract View newView(Context context, int position, ViewGroup group);

    protected abstract void bindView(View view, int position, T data);
}
