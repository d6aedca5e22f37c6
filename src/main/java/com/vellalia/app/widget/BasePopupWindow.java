/*
 * Popup base that stores its activity before calling initView, so subclasses can inflate content
 * from it there.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow{
    
    public final Activity activity;

    public BasePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    public abstract void initView();
}
