/*
 * Opens live rooms that are not plain lives and checks how the viewing screen reacts to the room's
 * state and to events from the anchor. open fetches the room as a LiveStream and launches
 * LiveViewingFragment from a bare host activity. It then builds the started screen and returns
 * once the fragment has a page width or the screen is finishing. The second test switches the API
 * token between anchor and viewer with ApiConfig.setToken, so each server call is made as the user
 * that step needs. A ChatService started by hand with an add command joins the room's chat, and a
 * remove command at the end must bring the server's client count back to zero.
 */
package com.vellalia.app.fragments;

import static com.vellalia.BrowseSupport.call;
import static com.vellalia.app.fragments.LiveViewingFragmentTest.goLive;
import static com.vellalia.app.fragments.LiveViewingFragmentTest.nextChatCommand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pili.pldroid.player.widget.VideoView;
import com.vellalia.TestServer;
import com.vellalia.app.api.ApiConfig;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.service.ChatService;
import com.vellalia.app.widget.ActionDialog;
import com.vellalia.recorder.R;
import com.vellalia.ui.AVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Rooms that are not a plain live, the anchor's privacy switch, a refused chat line, back. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewingRoomStatesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the room from a list, as the list rows do, and waits for the room's answer. */
    private ActivityController<ArbitraryFragmentActivity> open(int room) throws Exception {
        // The room JSON is mapped onto LiveStream with Gson, the bean LiveViewingFragment.launch
        // takes.
        LiveStream stream = new Gson().fromJson(call(false, "room/" + room, new RequestParams()), LiveStream.class);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The launch only records a started activity on the host; the next line builds the screen
        // from that intent.
        LiveViewingFragment.launch(list, stream, null);
        ActivityController<ArbitraryFragmentActivity> controller =
                Robolectric.buildActivity(ArbitraryFragmentActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Stops waiting on either a measured pager (pageWidth above zero) or a screen that closed
        // itself, as the interactive room's does.
        TestServer.waitUntil("room", () -> ((LiveViewingFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(LiveViewingFragment.class.getName())).pageWidth > 0 || controller.get().isFinishing());
        return controller;
    }

    @Test
    public void interactiveRoomOpensAvScreenAndIdleRoomShowsOffline() throws Exception {
        StubServer server = TestServer.get();
        int interactive = goLive("13950000011", "互动主播", "hudong");
        String idleUid = server.createUser("13950000012", "secret", "休息主播");
        TestServer.loginNewUser("13950000013", "观众丙");

        ArbitraryFragmentActivity room = open(interactive).get();
        // The interactive room does not stay open: its screen finishes and starts AVActivity
        // instead.
        assertTrue(room.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AVActivity.class.getName(), next.getComponent().getClassName());
        // The started AVActivity gets the same room id inside the LiveStream extra
        // "extra_live_stream".
        assertEquals(interactive, ((LiveStream) next.getSerializableExtra("extra_live_stream")).getRoom_id());

        // A room without a live: the offline card and only the ranking page, no chat connection.
        shadowOf(app).clearStartedServices();
        room = open(server.roomOf(idleUid)).get();
        assertEquals(View.VISIBLE, room.findViewById(R.id.layout_live_disconnect).getVisibility());
        assertEquals("休息主播", ((TextView) room.findViewById(R.id.tv_username)).getText().toString());
        // A single page in the pager means the ranking page alone.
        assertEquals(1, ((ViewPager) room.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertNull(TestServer.nextStartedService(ChatService.class));
    }

    @Test
    public void privacyMaskRefusedChatAndBack() throws Exception {
        int roomId = goLive("13950000021", "主播丁", "");
        // Kept so the test can act as the anchor again after the viewer has logged in.
        String anchorToken = AuthManager.getInstance().currentUser.getToken();
        User viewer = TestServer.loginNewUser("13950000022", "捣乱者");
        ApiConfig.setToken(anchorToken);
        RequestParams block = new RequestParams();
        block.put("room_id", "" + roomId);
        block.put("user_id", viewer.getUid());
        // Posted with the anchor's token, this blocks the viewer in this room, which later gets
        // the viewer's chat line refused.
        call(true, "room/user/block", block);
        ApiConfig.setToken(viewer.getToken());

        ActivityController<ArbitraryFragmentActivity> controller = open(roomId);
        ArbitraryFragmentActivity room = controller.get();
        // The service is created and sent the add command with start id 1; the remove command at
        // the end uses start id 2.
        ChatService chat = Robolectric.buildService(ChatService.class, nextChatCommand("action_add"))
                .create().startCommand(0, 1).get();
        // The server-side count of chat clients in the room must reach one before the anchor's
        // events are sent.
        TestServer.waitUntil("in chat", () -> TestServer.get().chatClients(roomId) == 1);
        VideoView video = (VideoView) room.findViewById(R.id.videoView);
        assertTrue(video.isPlaying());

        // The anchor hides the picture and shows it again: "privacy" reaches the player.
        ApiConfig.setToken(anchorToken);
        // The privacy calls go out with the anchor's token; the viewer's screen must show the mask
        // and stop the player in response.
        call(true, "privacy/on", new RequestParams());
        TestServer.waitUntil("mask", () -> room.findViewById(R.id.layout_privacy).getVisibility() == View.VISIBLE);
        assertFalse(video.isPlaying());
        call(true, "privacy/off", new RequestParams());
        TestServer.waitUntil("unmask", () -> room.findViewById(R.id.layout_privacy).getVisibility() == View.GONE);
        assertTrue(video.isPlaying());

        // The anchor sends a red envelope: "redenvelop" makes the chat page offer it.
        TestServer.get().fillRedEnvelope(TestServer.get().uidOfPhone("13950000021"));
        RequestParams envelope = new RequestParams();
        envelope.put("redenvelop_id", call(false, "redenvelop/count", new RequestParams()).get("id").getAsString());
        envelope.put("description", "恭喜发财");
        call(true, "redenvelop/send", envelope);
        // Back to the viewer's token, so the chat line sent below goes out as the viewer.
        ApiConfig.setToken(viewer.getToken());
        TestServer.waitUntil("envelope offered", () -> ShadowDialog.getLatestDialog() instanceof ActionDialog);

        // A blocked viewer's line is refused: the server's word shows and the text comes back.
        EditText input = (EditText) room.findViewById(R.id.edit_input);
        input.setText("我要说话");
        // IME_ACTION_DONE sends the typed line, as the keyboard's done key would.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestServer.waitUntil("refusal", () -> "你已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        // The refused text is left in the input rather than cleared.
        assertEquals("我要说话", input.getText().toString());

        // Leaving pauses the player; back closes the room.
        controller.pause();
        // Pausing the screen's lifecycle stops the player, and resuming below restarts it.
        assertFalse(video.isPlaying());
        controller.resume();
        assertTrue(video.isPlaying());
        room.onBackPressed();
        assertTrue(room.isFinishing());
        controller.destroy();
        // The remove command with start id 2 takes the viewer out of the room's chat, so the
        // server's client count drops to zero.
        chat.onStartCommand(nextChatCommand("action_remove"), 0, 2);
        TestServer.waitUntil("left the chat", () -> TestServer.get().chatClients(roomId) == 0);
    }
}
