/*
 * Records the tapped wsb exchange option: it marks the option selected, keeps it in the fragment,
 * and shows its gift count as the cost.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.vellalia.app.bean.WsbExchangeInfo;

/*package*/ class WsbExchangeItemClickListener implements AdapterView.OnItemClickListener {
    final GiftExchangeFragment fragment;

    WsbExchangeItemClickListener(GiftExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Needs wsbAdapter, which GiftExchangeLoadCallback assigns before it sets the grid's
        // adapter. The item is read back from the grid's adapter by position.
        fragment.wsbAdapter.setSelectPosition(position);
        fragment.wsbExchangeInfo = (WsbExchangeInfo) parent
                .getAdapter().getItem(position);
        fragment.wsbCostText
                .setText(""
                        + fragment.wsbExchangeInfo.getGift_count());
    }
}
