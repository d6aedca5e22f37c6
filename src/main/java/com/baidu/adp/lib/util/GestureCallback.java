package com.baidu.adp.lib.util;

import android.view.View;

/**
 * Long press and single tap of a view, as reported by a gesture detector.
 */
public interface GestureCallback {
    boolean onLongPress(View view);

    boolean onSingleTap();
}
