package com.vellalia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vellalia.util.ResultCallback;

/**
 * Frame that reports a double tap anywhere on it, e.g. to switch a floating window between two
 * sizes. Touches are watched before any touch listener sees them, so dragging keeps working.
 */
public class ResizeFrameLayout extends FrameLayout {

    private ResultCallback doubleClickListener;
    private final GestureDetector gestureDetector;

    public ResizeFrameLayout(Context context) {
        this(context, null);
    }

    public ResizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    doubleClickListener.onResult();
                }
                return true;
            }
        });
    }

    public void setOnDoubleClickListener(ResultCallback listener) {
        this.doubleClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
