package com.baidu.tieba.compatible;

import android.app.Activity;
import android.view.View;

/**
 * Calls that differ between Android versions.
 */
public final class CompatibleUtile {
    private static final CompatibleUtile INSTANCE = new CompatibleUtile();

    private CompatibleUtile() {
    }

    public static CompatibleUtile getInstance() {
        return INSTANCE;
    }

    /**
     * The activity's transition.
     */
    public static void setAnim(Activity activity, int enterAnim, int exitAnim) {
        if (activity != null) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * 1 when the view draws through a hardware layer, 0 otherwise.
     */
    public int getViewLayer(View view) {
        return view != null && view.getLayerType() == View.LAYER_TYPE_HARDWARE ? 1 : 0;
    }

    /**
     * Drops the view's hardware layer (while the page is away).
     */
    public void noneViewGpu(View view) {
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * Gives the view its hardware layer back.
     */
    public void closeViewGpu(View view) {
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }
}
