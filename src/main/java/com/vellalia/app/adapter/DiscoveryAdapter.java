package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vellalia.app.adapter.row.RowDiscoveryAnchorItem;
import com.vellalia.app.adapter.row.RowDiscoveryLivingItem;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;
import com.vellalia.app.fragments.LiveViewingFragment;
import com.vellalia.util.UserViewBinder;

/**
 * Rows of the discovery list: the recommended anchors (User), then the recommended lives
 * (LiveStream). A tap opens the anchor's room or the live.
 */
public class DiscoveryAdapter extends AbstractAdapter<Object> implements AdapterView.OnItemClickListener {

    public DiscoveryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof User ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item instanceof User) {
            if (convertView == null) {
                convertView = RowDiscoveryAnchorItem.createView(mContext);
            }
            RowDiscoveryAnchorItem.bindView(convertView, (User) item, mContext);
        } else {
            if (convertView == null) {
                convertView = RowDiscoveryLivingItem.createView(mContext);
            }
            RowDiscoveryLivingItem.bindView(convertView, mContext, (LiveStream) item);
        }
        return convertView;
    }

    /**
     * The list's own adapter is asked for the item, so header and footer rows give null and open
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof User) {
            UserViewBinder.openLiveViewing(mContext, (User) item, view);
        } else if (item instanceof LiveStream) {
            LiveViewingFragment.launch(mContext, (LiveStream) item, view);
        }
    }
}
