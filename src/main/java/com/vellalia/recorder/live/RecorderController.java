/*
 * Coordinates the floating UI of a live session: the chat panel (FloatPanelView), the recorder
 * panel (RecorderView) and the camera preview (CameraFloatView). start attaches the chat panel
 * hidden, shows the recorder panel and fetches the camera view. stop tears these down and drops
 * the references, so onChatMessage and setChatRoomInfo do nothing afterwards. startCamera,
 * stopCamera, setPanelAnimated and togglePanel assume start has run.
 */
package com.vellalia.recorder.live;

import android.content.Context;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.ChatRoomInfo;
import com.vellalia.recorder.camera.CameraFloatView;
import com.vellalia.recorder.widget.FloatPanelView;
import com.vellalia.recorder.widget.RecorderView;

public class RecorderController {
    private boolean   visible           = false;

    private FloatPanelView floatPanelView;
    private RecorderView floatPanel;
    private CameraFloatView cameraView;
    /**
     * Counts messages shown neither in the hidden chat panel nor on the recorder panel. The count
     * resets when a message is shown or the chat panel is toggled open.
     */
    private int       pendingCount  = 0;
    private boolean   autoScroll    = true;
    private static RecorderController instance;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isCameraOpened() {
        if (cameraView == null)
            return false;
        return cameraView.isCameraOpened();
    }

    public static RecorderController getInstance() {
        if (instance == null) {
            instance = new RecorderController();
        }
        return instance;
    }

    public void start(Context context) {
        // attachToWindow returns the panel, so the call can be chained to set the field.
        floatPanelView = FloatPanelView.getInstance(AppContext.getAppContext()).attachToWindow();
        floatPanelView.hide();
        try {
            floatPanel = RecorderView.getInstance(AppContext.getAppContext());
            floatPanel.show();
            cameraView = CameraFloatView.getInstance(AppContext.getAppContext());
            AppContext.setRecorder(cameraView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The recorder panel is revealed and the camera view hidden; no camera is opened here.
        floatPanel.revealView();
        cameraView.hideView();
    }

    public void stop() {
        if (floatPanel != null) {
            floatPanel.hide();
        }
        floatPanel = null;
        if (cameraView != null) {
            try {
                cameraView.stopCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(floatPanelView != null)
        {
            floatPanelView.removeFromWindow();
        }
        floatPanelView = null;
        cameraView = null;
    }

    /**
     * The chat panel always receives the message. The recorder panel shows it only while the chat
     * panel is hidden and the recorder panel is shown. With autoScroll off, three such messages
     * raise pendingCount to 3 and the badge to 3.
     */
    public void onChatMessage(ChatMetaInfo message) {
        if (floatPanelView != null) {
            floatPanelView.addChatMessage(message);
            if (floatPanelView.isShown() == false && floatPanel.isShown()) {
                if (autoScroll) {
                    floatPanel.showMessage(message);
                    pendingCount = 0;
                }
                else {
                    pendingCount += 1;
                }

            }
            // Runs for every message, so the badge is refreshed with the current count even when
            // nothing was counted.
            setPendingCount(pendingCount);
        }
    }

    private void setPendingCount(int count) {
        this.pendingCount = count;
        floatPanel.setUnreadCount(count);
    }

    public void setChatRoomInfo(ChatRoomInfo roomInfo) {
        if (floatPanelView != null) {
            floatPanelView.setChatRoomInfo(roomInfo);
        }
    }

    /**
     * Stops an open camera before concealing the recorder panel.
     */
    public void show() {
        if (floatPanel != null) {
            if (isCameraOpened())
                stopCamera();
            floatPanel.concealView();
        }
    }

    public void hide() {
        if (floatPanel != null) {
            floatPanel.revealView();
        }


    }

    public boolean isPanelCreated() {
        return floatPanel != null;
    }

    /**
     * If the chat panel is shown, it fades out, the recorder panel expands from its icon and
     * dragging is enabled. Otherwise the unread count resets to 0, the chat panel fades in, the
     * recorder panel shrinks to its icon and dragging is disabled.
     */
    public void togglePanel() {
        if (floatPanelView != null) {
            if (floatPanelView.isShown()) {
                floatPanelView.fadeOut();
                floatPanel.expandFromIcon();
                RecorderController.getInstance().setPanelAnimated(true);
            }
            else {
                setPendingCount(0);
                floatPanelView.fadeIn();
                floatPanel.shrinkToIcon();
                RecorderController.getInstance().setPanelAnimated(false);
            }
        }
    }

    public void startCamera() {
        cameraView.showView();
        // Camera id 1 is what CameraFloatView passes on to openCamera.
        cameraView.show(100, 100, 1);
    }

    public void stopCamera() {
        cameraView.hideView();
        // hide stops the camera, which removes the floating window and clears its view.
        cameraView.hide();
    }

    public void setPanelAnimated(boolean animated) {
        floatPanel.setDragEnabled(animated);
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }
}
