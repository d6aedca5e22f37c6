package com.vellalia.app.widget;

/**
 * Told the colour string (e.g. "#ffffff") picked in the barrage selector.
 */
public interface ColorSelectCallBack {
    void onColorSelected(String color);
}
