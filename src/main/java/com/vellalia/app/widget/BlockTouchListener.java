/*
 * Returns true for every touch event on the view it is attached to, so the event is consumed there
 * and goes no further.
 */
package com.vellalia.app.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

//用于屏蔽下方其他view的touch事件
class BlockTouchListener implements OnTouchListener {
    final BaseListPopupWindow popup;

    BlockTouchListener(BaseListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
