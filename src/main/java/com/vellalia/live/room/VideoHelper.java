package com.vellalia.live.room;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The video layer under a room screen's controls: one window per member whose video is shown.
 * The main member (the anchor) fills the screen; mic-link guests get small windows at the bottom
 * right. The local camera preview is one SurfaceView that stays in the layer (1x1 while hidden),
 * and its surface creation is announced as ACTION_SURFACE_CREATED.
 */
public class VideoHelper {

    private final RoomManager manager;
    private FrameLayout layer;
    private SurfaceView preview;
    private String localId;
    private final Map<String, SurfaceView> windows = new LinkedHashMap<>();
    /**
     * The anchor's uid. The anchor knows it on entering; a viewer's first shown video is the
     * anchor's, because the anchor's view is requested first.
     */
    String mainId;

    VideoHelper(RoomManager manager) {
        this.manager = manager;
    }

    void init(Context context, View rootView) {
        release();
        layer = new FrameLayout(context);
        ((ViewGroup) rootView).addView(layer, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                manager.broadcast("com.tencent.avsdk.ACTION_SURFACE_CREATED", null);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        layer.addView(preview, new FrameLayout.LayoutParams(1, 1));
    }

    void show(boolean show, String id, boolean local) {
        if (layer == null || id == null) {
            return;
        }
        if (mainId == null && show) {
            mainId = id;
        }
        if (local) {
            localId = show ? id : null;
            if (show) {
                preview.setLayoutParams(paramsFor(id));
            } else {
                preview.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
            }
            return;
        }
        SurfaceView window = windows.get(id);
        if (window == null) {
            if (!show) {
                return;
            }
            window = new SurfaceView(layer.getContext());
            windows.put(id, window);
            layer.addView(window, paramsFor(id));
        }
        if (!id.equals(mainId)) {
            // A guest's window sits over the main video; tapping it asks to end the mic link.
            window.setZOrderMediaOverlay(true);
            window.setOnClickListener(v -> manager.broadcast("com.tencent.avsdk.ACTION_CONFIRM_CANCEL_MIC_LINK", null));
        }
        window.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The video of id has ended. The anchor's window is kept to show again; a guest's window is
     * removed and the other small windows move up.
     */
    public void onVideoClose(String anchorUid, String id) {
        if (anchorUid != null) {
            mainId = anchorUid;
        }
        if (layer == null || id == null || id.equals(mainId)) {
            return;
        }
        SurfaceView window = windows.remove(id);
        if (window != null) {
            layer.removeView(window);
        }
        for (Map.Entry<String, SurfaceView> entry : windows.entrySet()) {
            entry.getValue().setLayoutParams(paramsFor(entry.getKey()));
        }
        if (localId != null) {
            preview.setLayoutParams(paramsFor(localId));
        }
    }

    void setVisible(boolean visible) {
        if (layer != null) {
            layer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    void release() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
        preview = null;
        localId = null;
        windows.clear();
    }

    /**
     * Full screen for the main member; otherwise a 120x160 dp window at the bottom right, stacked
     * upwards in the order the guests appeared (the local preview after the remote ones).
     */
    private FrameLayout.LayoutParams paramsFor(String id) {
        if (id.equals(mainId)) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int index = 0;
        for (String key : windows.keySet()) {
            if (key.equals(id)) {
                break;
            }
            if (!key.equals(mainId)) {
                index++;
            }
        }
        float density = layer.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (120 * density), (int) (160 * density),
                Gravity.BOTTOM | Gravity.END);
        params.rightMargin = (int) (10 * density);
        params.bottomMargin = (int) ((60 + index * 170) * density);
        return params;
    }
}
