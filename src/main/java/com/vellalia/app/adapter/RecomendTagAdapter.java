/*
 * Lists LiveTag entries as recommended tags. RowRecommendTagAdapter creates a row when none is
 * recycled and binds each row with the context and its tag.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowRecommendTagAdapter;
import com.vellalia.app.bean.LiveTag;

public class RecomendTagAdapter extends AbstractAdapter<LiveTag> {

    public RecomendTagAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = RowRecommendTagAdapter.createView(mContext);
        }

        RowRecommendTagAdapter.bindView(mContext, view, getItem(position));

        return view;
    }

}
