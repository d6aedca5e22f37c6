/*
 * Adapter for channels that binds each row through the owning fragment instead of the activity.
 */
package com.vellalia.app.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.ChannelListRowAdapter;
import com.vellalia.app.bean.Channel;

public class ChannelListAdapter extends AbstractAdapter<Channel> {

    private Fragment mFragment;

    public ChannelListAdapter(Fragment fragment) {
        // mContext holds whatever getActivity returns when the adapter is built and is never
        // updated afterwards.
        super(fragment.getActivity());
        mFragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ChannelListRowAdapter.create(mContext);
        }

        ChannelListRowAdapter.bindView(mFragment, convertView, getItem(position));

        return convertView;
    }
}
