/*
 * Makes a view in its own WindowManager window follow the finger. A down event stores where the
 * touch landed inside the view, each move sets the window's x/y to the raw screen position minus
 * that offset, reports it to an optional PositionListener and relays out the window. The owner
 * must forward events to onTouch itself, since this class does not implement View.OnTouchListener,
 * and every event is consumed.
 */
package com.vellalia.util;

import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 可拖动的系统拖动处理
 */
public class DraggableTouchListener {

    /**
     * True after ACTION_UP, and reset by the next ACTION_DOWN or by cancelAnimation.
     */
    private boolean released;
    private float downX;
    private float downY;
    private View view;
    // 窗体的布局样式
    private WindowManager.LayoutParams layoutParams;
    // 获取WindowManager
    private WindowManager windowManager;
    private int statusBarHeight = 0;
    private PositionListener listener;
    private Handler handler;
    private boolean dragging = false;
    private boolean draggable = true;

    public DraggableTouchListener(Handler handler, View view, WindowManager windowManager,
                                  WindowManager.LayoutParams layoutParams, PositionListener listener) {
        this.handler = handler;
        this.view = view;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.listener = listener;
    }

    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        // A disabled listener still returns true, so touches are swallowed while the window stays
        // put.
        if (!draggable) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            released = false;
            downX = event.getX();
            downY = event.getY();

            View rootView_tmp = view.getRootView();
            Rect r = new Rect();
            if (rootView_tmp != null) {
                rootView_tmp.getWindowVisibleDisplayFrame(r);
            }
            // With no root view the Rect stays empty and the status bar height is taken as 0.
            statusBarHeight = r.top;
            // 获得父window的坐标s
            downY += statusBarHeight;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Example: touching 20 px down inside the view with a 60 px status bar gives downY 80,
            // so a raw y of 500 puts the window at y 420 and keeps the grabbed point under the
            // finger.
            layoutParams.x = (int) (event.getRawX() - downX);
            layoutParams.y = (int) (event.getRawY() - downY);
            if (listener != null) {
                listener.onPositionChanged(layoutParams.x, layoutParams.y);
            }
            // updateViewLayout throws if the view is not attached to the window manager; the
            // exception is printed and the move is ignored.
            try {
                windowManager.updateViewLayout(view, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (action == MotionEvent.ACTION_UP) {
            released = true;
        }
        return true;
    }

    public void cancelAnimation() {
        released = false;
        view.clearAnimation();
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public interface PositionListener {
        void onPositionChanged(int x, int y);
    }

}
