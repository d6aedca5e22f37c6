/*
 * Runs screen-capture lives from LivingActivity against the test server and the RTMP log that
 * ScreenLive keeps, with ScreenLive.Microphone shadowing the microphone. Each test gets a fresh
 * ScreenLive in setUp and closes it in tearDown. The first test starts a live and checks the view
 * URL, the server-side title, the recorder's START line and its audio packets. It then stops
 * through the confirmation dialog and checks the STOP line, the disconnected status and the
 * uploaded replay. The other tests cover the title checks, a room closed by a super manager, a
 * recorder init error, and a dropped stream that returns the screen to its start.
 */
package com.vellalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsarix.api.RecManager;
import com.vellalia.BrowseSupport;
import com.vellalia.ScreenLive;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.recorder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A screen-capture live from LivingActivity through the recorder to the RTMP stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenLive.Microphone.class)
public class LivingActivityTest {

    /**
     * Opens LivingActivity, starts lives and exposes the RTMP log. It is rebuilt before each test,
     * so no log carries over from one test to the next.
     */
    private ScreenLive live;

    @Before
    public void setUp() throws Exception {
        live = new ScreenLive();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        live.close();
    }

    @Test
    public void startsAndStopsScreenLive() throws Exception {
        User user = TestServer.loginNewUser("13970000001", "主播七一");
        // The room id is read up front so the view URL and the live's title on the server can be
        // checked against it.
        int roomId = TestServer.get().roomOf(user.getUid());
        LivingActivity living = live.open();
        live.start(living, "今天一起打游戏");

        String viewUrl = ((TextView) living.findViewById(R.id.tv_url)).getText().toString();
        // Example: room 42 gives a URL ending in page/room/42.
        assertTrue(viewUrl.endsWith("page/room/" + roomId));
        assertEquals("今天一起打游戏", BrowseSupport.call(false, "room/" + roomId + "/live", new RequestParams())
                .get("title").getAsString());
        // The recorder's first RTMP line must name this publish URL, which is taken from the
        // stored live prepare info.
        String publishUrl = PreferenceService.getInstance().getLivePrepareInfo().getPublish_url();
        // The timer starts at 00:00:00, so the prefix matches any reading in the first ten
        // seconds, 00:00:00 through 00:00:09.
        live.waitUntil("elapsed time", () -> ((TextView) living.findViewById(R.id.tv_time)).getText().toString().startsWith("00:00:0"));
        // The trailing space keeps the check from matching longer numbers such as PKT 10.
        live.waitUntil("audio packets", () -> live.rtmpText().contains("PKT 1 "));
        assertTrue(live.rtmpText().startsWith("START " + publishUrl + "\n"));

        living.findViewById(R.id.tv_stop_live).performClick();
        // The stop button only asks for confirmation, and the dialog's OK button ends the live.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msgOk).performClick();
        live.waitUntil("stopped", () -> living.findViewById(R.id.layout_start).getVisibility() == View.VISIBLE);
        // STOP must be the last line of the log, written after every packet.
        assertTrue(live.rtmpText().endsWith("STOP\n"));
        // The server changes the status asynchronously, so it is polled until it reads
        // disconnected.
        TestServer.waitUntil("live ended", () -> "disconnected".equals(BrowseSupport.call(false,
                "user/" + user.getUid() + "/status", new RequestParams()).get("status").getAsString()));
        // the server kept what the recorder sent as the replay
        int liveId = BrowseSupport.call(false, "user/" + user.getUid() + "/live", new RequestParams())
                .getAsJsonArray("lives").get(0).getAsJsonObject().get("id").getAsInt();
        // The check is only that the replay is non-empty; its content is not compared with the
        // packets sent.
        assertTrue(TestServer.get().uploadedFile("replay/" + liveId + ".flv").length > 0);
    }

    @Test
    public void titleChecksAndClosedRoomKeepTheLiveFromStarting() throws Exception {
        User user = TestServer.loginNewUser("13970000002", "主播七三");
        LivingActivity living = live.open();
        EditText title = (EditText) living.findViewById(R.id.et_title);
        // A title of only spaces must be rejected with the missing-title toast, and the padded
        // title below with the length-limit toast, before any request is sent.
        title.setText("   ");
        living.findViewById(R.id.start_live).performClick();
        assertEquals(living.getString(R.string.app_gave_him_name), ShadowToast.getTextOfLatestToast());
        title.setText("  五个字标题  ");
        living.findViewById(R.id.start_live).performClick();
        assertEquals(living.getString(R.string.title_limit), ShadowToast.getTextOfLatestToast());

        // a super manager closes the room: the server refuses the live and the screen says why
        User admin = TestServer.loginNewUser("13970000003", "管理七三");
        // loginNewUser made the admin the current user, so room/block goes out with the admin's
        // token. The anchor is logged back in before the next start.
        TestServer.get().setSuperManager(admin.getUid(), true);
        RequestParams block = new RequestParams();
        block.put("user_id", user.getUid());
        BrowseSupport.call(true, "room/block", block);
        AuthManager.getInstance().login(user);
        title.setText("今天一起打游戏");
        living.findViewById(R.id.start_live).performClick();
        // The refusal comes from the server, so the dialog appears only after that request
        // returns.
        live.waitUntil("refusal", () -> ShadowDialog.getLatestDialog() instanceof LeyoAlertDialog);
        assertEquals("你的直播间已被关闭，暂时不能直播",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString());
        // A refused start leaves the anchor's status disconnected.
        assertEquals("disconnected", BrowseSupport.call(false, "user/" + user.getUid() + "/status",
                new RequestParams()).get("status").getAsString());

        // a recorder that cannot initialise says why at once
        RecManager.postEvent(RecManager.eSTS_Init, RecManager.RC_ERR, 0, null);
        // The init error is posted straight onto the recorder's event path, with no live running,
        // and the screen must answer with its own toast.
        live.waitUntil("init error", () -> "该手机无法直播".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void droppedStreamEndsTheLiveWithAMessage() throws Exception {
        User user = TestServer.loginNewUser("13970000004", "主播七七");
        LivingActivity living = live.open();
        live.start(living, "网络不好的直播间");
        live.waitUntil("audio packets", () -> live.rtmpText().contains("PKT 1 "));
        // Dropping the server's streams after packets flow cuts the connection mid-live. The
        // screen must return to its start layout, show the network toast and leave the status
        // disconnected.
        TestServer.get().dropStreams();
        live.waitUntil("back to the start", () -> living.findViewById(R.id.layout_start).getVisibility() == View.VISIBLE);
        assertEquals("网络断开，请检查你的网络", ShadowToast.getTextOfLatestToast());
        assertEquals("disconnected", BrowseSupport.call(false, "user/" + user.getUid() + "/status",
                new RequestParams()).get("status").getAsString());
    }
}
