/*
 * Callback interface that reports new left, top, right and bottom edges.
 */
package com.vellalia.app.widget;

public interface LayoutChangeListener {
    void onLayoutChanged(int left, int top, int right, int bottom);
}
