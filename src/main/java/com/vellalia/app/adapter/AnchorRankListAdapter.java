/*
 * Adapter for ranked users whose displayed rank starts at a configurable number instead of 1, so a
 * page that continues from earlier ranks numbers its rows to match. The loader manager and rank
 * type are passed through to each row binding.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowAnchorRankItemAdapter;
import com.vellalia.app.bean.User;
import com.vellalia.app.fragments.AnchorRankListFragment;

public class AnchorRankListAdapter extends AbstractAdapter<User> {
    private int mStartNumber = 1;
    private LoaderManager loaderManager;
    private AnchorRankListFragment.RankType rankType;

    /**
     * Leaves the loader manager and rank type null when rows are bound.
     */
    public AnchorRankListAdapter(Activity context) {
        super(context);
    }

    public AnchorRankListAdapter(Activity context, LoaderManager loaderManager, AnchorRankListFragment.RankType rankType) {
        super(context);
        this.loaderManager = loaderManager;
        this.rankType = rankType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = RowAnchorRankItemAdapter.createView(mContext);
        }
        // The rank is mStartNumber + position: with a start of 4, the first row shows 4 and the
        // third shows 6.
        RowAnchorRankItemAdapter.bindView(convertView, mList.get(position), mStartNumber + position, mContext, loaderManager, rankType);

        return convertView;
    }

    public void setStartNumber(int startNumber) {
        // Does not refresh the list; visible rows show the new numbers only when they are rebound.
        this.mStartNumber = startNumber;
    }
}
