/*
 * A frame layout that wraps one content view and takes the back key away from normal dispatch by
 * handing it to a listener. All other keys, and the back key when there is no listener, go through
 * the usual dispatch.
 */
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the content of a popup and hands the back key to its listener.
 */
public class KeyEventDealContainerView extends FrameLayout {
    private final BackKeyListener mBackKeyListener;

    public KeyEventDealContainerView(Context context, View content, BackKeyListener backKeyListener) {
        super(context);
        mBackKeyListener = backKeyListener;
        addView(content);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_UP fires the listener, so one press calls it exactly once. The matching
        // ACTION_DOWN still goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mBackKeyListener != null) {
            mBackKeyListener.onBackKey();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
