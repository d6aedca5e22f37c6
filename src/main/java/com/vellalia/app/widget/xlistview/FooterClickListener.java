package com.vellalia.app.widget.xlistview;

import android.view.View;

/**
 * A tap on the footer loads more, like pulling it up.
 */
class FooterClickListener implements View.OnClickListener {
    final XListView listView;

    FooterClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.startLoadMore();
    }
}
