package com.baidu.tieba.frs;

import android.view.View;
import android.widget.AdapterView;

/**
 * A category of the good threads was picked: the good list of that category is loaded.
 */
final class GoodItemClickListener implements AdapterView.OnItemClickListener {
    final FrsFragment fragment;

    GoodItemClickListener(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.mIsGood = true;
        fragment.mGoodId = id;
        fragment.refresh();
    }
}
