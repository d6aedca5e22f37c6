/*
 * Click listener that calls its list popup's onRefresh, whichever view was clicked.
 */
package com.vellalia.app.widget;

import android.view.View;
import android.view.View.OnClickListener;

class RefreshClickListener implements OnClickListener {

    final BaseListPopupWindow popup;

    RefreshClickListener(BaseListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.onRefresh();
    }

}
