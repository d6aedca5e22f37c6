/*
 * Item click handler for the user search popup: it dismisses the popup on every click. Then, if a
 * selection listener is set, it passes the adapter's User at the clicked position to it.
 */
package com.vellalia.app.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.vellalia.app.bean.User;

class SearchUserItemClickListener implements OnItemClickListener{
final SearchUserPopupWindow popupWindow;
SearchUserItemClickListener(SearchUserPopupWindow  popupWindow){
    this.popupWindow=popupWindow;
}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        popupWindow.dismiss();
        if(popupWindow.userSelectedListener!=null){
            User selected = popupWindow.getAdapter().getItem(position);
            popupWindow.userSelectedListener.onUserSelected(selected);
        }
    }

}
