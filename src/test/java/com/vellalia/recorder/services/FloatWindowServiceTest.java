/*
 * End-to-end Robolectric test of the floating window shown while an anchor streams the screen.
 * ScreenLive opens LivingActivity and starts the live, with its Microphone shadow installed
 * through @Config. The test finds the overlay windows through the shadowed WindowManager and reads
 * the ongoing notification by inflating its RemoteViews. It follows a chat line from the stub
 * server into the bubble, taps the bubble to open FloatPanelView, and switches the camera and
 * privacy mode from the settings tab. Last, it presses the notification's stop button while no
 * tasks are reported and checks that the activity, panel, notification, RTMP output and server
 * status all show the stop. Each test gets its own ScreenLive, created in setUp and closed in
 * tearDown.
 */
package com.vellalia.recorder.services;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.vellalia.BrowseSupport;
import com.vellalia.ScreenLive;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;
import com.vellalia.recorder.R;
import com.vellalia.recorder.live.RecorderController;
import com.vellalia.recorder.widget.FloatPanelView;
import com.vellalia.ui.LivingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

import stubserver.StubServer;

/** The float window while live: chat lines, elapsed time, the chat panel with camera and privacy, the stop button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenLive.Microphone.class)
public class FloatWindowServiceTest {

    /**
     * Holds the app and the recording session for one test; closing it in tearDown releases them
     * even after a failure.
     */
    private ScreenLive live;

    @Before
    public void setUp() throws Exception {
        live = new ScreenLive();
    }

    @After
    public void tearDown() {
        live.close();
    }

    /** The window of the given view class, or the one holding the view id. */
    private View window(Class<?> type, int id) {
        // Searches the views added through WindowManager. With a class given, id is ignored, as in
        // window(FloatPanelView.class, 0). With null, the first window containing the id wins.
        for (View w : ((ShadowWindowManagerImpl) shadowOf(live.app.getSystemService(WindowManager.class))).getViews()) {
            if (type != null ? type.isInstance(w) : w.findViewById(id) != null) {
                return w;
            }
        }
        // Null when no window matches, which the test uses to prove the panel was removed.
        return null;
    }

    /** The live notification as the notification shade shows it. */
    private View notification() {
        // The notification's RemoteViews are inflated into real views, so text can be read and
        // buttons clicked; null once the notification is cancelled.
        Notification n = shadowOf(live.app.getSystemService(NotificationManager.class)).getNotification(2);
        return n == null ? null : n.contentView.apply(live.app, null);
    }

    /**
     * A chat line shows in one of two TextSwitchers. This returns the current text of the first
     * visible one, or "" when neither is visible, so an equality wait keeps polling.
     */
    private static String shown(View recorderView) {
        for (int id : new int[]{R.id.tv_left_content, R.id.tv_right_content}) {
            TextSwitcher line = (TextSwitcher) recorderView.findViewById(id);
            if (line.getVisibility() == View.VISIBLE) {
                return ((TextView) line.getCurrentView()).getText().toString();
            }
        }
        return "";
    }

    /**
     * Sends a down and an up at one point 50 ms apart through dispatchTouchEvent, the path a
     * finger takes, instead of performClick.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void floatWindowShowsChatTimeCameraAndStops() throws Exception {
        StubServer server = TestServer.get();
        User viewer = TestServer.loginNewUser("13970000012", "观众七二");
        // Logging the anchor in second leaves it as the signed-in user who opens the live.
        User anchor = TestServer.loginNewUser("13970000011", "主播七二");
        int roomId = server.roomOf(anchor.getUid());
        // A front camera registered at index 0 gives the panel's camera switch a device to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        LivingActivity living = live.open();
        live.start(living, "浮窗里的直播间");
        // The float window counts as a chat client once it joins the room's chat.
        live.waitUntil("float window in the room's chat", () -> server.chatClients(roomId) > 0);
        // An elapsed time starting "00:00:0" means the live is within its first ten seconds.
        live.waitUntil("elapsed time", () -> notification() != null
                && ((TextView) notification().findViewById(R.id.currentTime)).getText().toString().startsWith("00:00:0"));

        // a viewer's chat line shows beside the bubble
        AuthManager.getInstance().login(viewer);
        // The chat is posted while signed in as the viewer, then the anchor signs back in so later
        // calls act as the anchor.
        RequestParams chat = new RequestParams();
        chat.put("room", "" + roomId);
        chat.put("content", "主播好厉害");
        BrowseSupport.call(true, "room/chat", chat);
        AuthManager.getInstance().login(anchor);
        // The bubble is the window holding the left chat line.
        View bubble = window(null, R.id.tv_left_content);
        live.waitUntil("chat line", () -> shown(bubble).equals("观众七二:主播好厉害"));

        // a tap on the bubble opens the chat panel; its settings start the camera and privacy mode
        tap(bubble);
        // The panel window is found by its class.
        FloatPanelView panel = (FloatPanelView) window(FloatPanelView.class, 0);
        live.waitUntil("panel", panel::isShown);
        // Camera and privacy switches sit under the settings tab, so it is opened first.
        panel.findViewById(R.id.tv_tab_settings).performClick();
        panel.findViewById(R.id.sb_camera).performClick();
        // Turning the camera on opens the recorder's camera and adds a separate camera preview
        // window.
        assertTrue(RecorderController.getInstance().isCameraOpened());
        assertTrue(window(null, R.id.camera) != null);
        panel.findViewById(R.id.sb_privacy).performClick();
        // The start toast is awaited before asking the server, which must then report privacy as
        // true.
        live.waitUntil("privacy on", () -> live.app.getString(R.string.privacy_mode_start_succ).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(BrowseSupport.call(false, "room/" + roomId, new RequestParams()).get("privacy").getAsBoolean());
        // A second click on the same switch turns privacy off, confirmed by the stop toast.
        panel.findViewById(R.id.sb_privacy).performClick();
        live.waitUntil("privacy off", () -> live.app.getString(R.string.privacy_mode_stop_succ).equals(ShadowToast.getTextOfLatestToast()));

        // the notification's stop button ends the live everywhere, the anchor being in another app
        shadowOf(live.app.getSystemService(ActivityManager.class)).setTasks(Collections.emptyList());
        // The empty task list set just before makes the app look like it is in the background, as
        // when the anchor is in another app.
        notification().findViewById(R.id.imageViewStopRecorder).performClick();
        // Stopping shows layout_start again, destroys the panel and cancels the notification.
        live.waitUntil("stopped", () -> living.findViewById(R.id.layout_start).getVisibility() == View.VISIBLE
                && !RecorderController.getInstance().isPanelCreated() && notification() == null);
        assertNull(window(FloatPanelView.class, 0));
        // The RTMP transcript must end with a STOP line.
        assertTrue(live.rtmpText().endsWith("STOP\n"));
        // The server reports the anchor as disconnected once the live has ended.
        TestServer.waitUntil("live ended", () -> "disconnected".equals(BrowseSupport.call(false,
                "user/" + anchor.getUid() + "/status", new RequestParams()).get("status").getAsString()));
    }
}
