/*
 * Robolectric tests of the push receiver, run against the shared stub server. One test logs in
 * through the real login screen, opens the Main screen it starts, and waits until the server
 * stores the device's JPush registration id for that user. The other test simulates notification
 * taps by sending the JPush "notification opened" broadcast with a JSON extra, then inspects the
 * Intent each tap starts. Before any tap it clears RoomHelper's static instance, so the receiver
 * runs as it would in a freshly started process. It then builds MainActivity from tapped intents
 * to follow the recommend flows into a room and a replay.
 */
package com.vellalia.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.cache.RoomHelper;
import com.vellalia.app.fragments.LiveViewingFragment;
import com.vellalia.app.fragments.MessageFragment;
import com.vellalia.app.fragments.RePlayFragment;
import com.vellalia.app.fragments.WebViewFragment;
import com.vellalia.recorder.R;
import com.vellalia.ui.LoginActivity;
import com.vellalia.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The push id reaches the server after login; a tapped notification opens its screen, also
 * when it starts the app's process.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPushReceiverTest {

    /**
     * Shared stub server used to create users and to read back push ids, rooms and uids; setUp
     * sets it before each test.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    /** Logs in through LoginActivity and opens the Main screen it starts. */
    private String loginAndOpenMain(String phone) {
        // The password typed into the login form below must match the one given here, or the login
        // fails and Main never starts.
        String uid = server.createUser(phone, "secret", "推送用户");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_tel)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret");
        // The login runs asynchronously, so the Main intent appears later; the wait uses peek,
        // which leaves the intent in place for the next line to take.
        login.findViewById(R.id.tv_login).performClick();
        TestServer.waitUntil("Main", () -> shadowOf(app).peekNextStartedActivity() != null);
        // Building Main from the consumed intent runs its startup, which the push-id test relies
        // on to report the id to the server.
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return uid;
    }

    /** Sends the broadcast JPush sends when the user taps a notification, and returns what started. */
    private Intent tap(String extra) {
        // The category and package are both the app's own package name, so the broadcast reaches
        // the app's receiver rather than any other listener for the action.
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        // The receiver runs on the main looper, so it must be idled before reading what started.
        // getNextStartedActivity consumes the Intent and gives null when nothing started.
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void mainSendsPushIdAfterLogin() {
        String uid = loginAndOpenMain("13930000011");
        String pushId = JPushInterface.getRegistrationID(app);
        // A non-empty id shows registration produced one before the test waits for the server to
        // hold that same value.
        assertTrue(pushId.length() > 0);
        // Polls until the server's stored push client id for this uid equals the device's
        // registration id.
        TestServer.waitUntil("install", () -> pushId.equals(server.pushClientId(uid)));
    }

    @Test
    public void tappedNotificationOpensItsScreen() {
        // Logged in earlier; the tap starts the process, so no screen has run and RoomHelper is new.
        TestServer.loginNewUser("13930000012", "推送用户");
        // Nulling the singleton's static field makes its next use build a fresh instance, as after
        // a process start.
        ReflectionHelpers.setStaticField(RoomHelper.class, "instance", null);

        // A recommended user without Main running goes to MainActivity, with the "42" from the
        // JSON copied into the user_id extra.
        Intent main = tap("{\"type\":\"recommend_user\",\"user_id\":\"42\"}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("42", main.getStringExtra("user_id"));

        // A URL push opens WebViewFragment inside ArbitraryFragmentActivity, with the URL carried
        // in the fragment arguments under "extra_user".
        Intent web = tap("{\"type\":\"recommend_url\",\"url\":\"http://localhost/event\"}");
        assertEquals(WebViewFragment.class.getName(), fragmentOf(web));
        assertEquals("http://localhost/event", fragmentArgs(web).getSerializable("extra_user"));

        // The string room_id "77" ends up as the int 77 in the LiveStream's user.
        Intent room = tap("{\"type\":\"new_live\",\"room_id\":\"77\"}");
        assertEquals(LiveViewingFragment.class.getName(), fragmentOf(room));
        LiveStream stream = (LiveStream) fragmentArgs(room).getSerializable("extra_live_stream");
        assertEquals(77, stream.getUser().getRoom_id());

        // Follows, likes and replies open the message list.
        assertEquals(MessageFragment.class.getName(), fragmentOf(tap("{\"type\":\"like_video\",\"video_id\":\"5\"}")));
        // An extra that isn't JSON starts nothing, so tap returns null.
        assertNull(tap("not json"));

        // Through Main, a recommended anchor opens the anchor's room and a recommended video its replay.
        int anchorRoom = BrowseSupport.goLive("13930000013", "推荐主播", "推荐的直播", "聊天");
        // The uid is looked up by phone so it can be put into the recommend_user JSON.
        String anchor = server.uidOfPhone("13930000013");
        // The live is ended before the tap, yet the room check below still expects the anchor's
        // room to open.
        server.endLive(anchorRoom);
        // The tap's Intent targets MainActivity, so building Main from it lets Main act on the
        // user_id extra.
        Robolectric.buildActivity(MainActivity.class, tap("{\"type\":\"recommend_user\",\"user_id\":\"" + anchor + "\"}")).setup();
        // Main starts the room screen asynchronously after the tap's data is handled.
        TestServer.waitUntil("room", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(anchorRoom, BrowseSupport.nextRoom());
        // The id of the first entry in the anchor's lives list is sent as the recommended video.
        String video = BrowseSupport.call(false, "user/" + anchor + "/live", new RequestParams())
                .getAsJsonArray("lives").get(0).getAsJsonObject().get("id").getAsString();
        Robolectric.buildActivity(MainActivity.class, tap("{\"type\":\"recommend_video\",\"video_id\":\"" + video + "\"}")).setup();
        TestServer.waitUntil("replay", () -> shadowOf(app).peekNextStartedActivity() != null);
        // The replay fragment's LiveStream carries the title given when the anchor went live,
        // which ties it to that live.
        assertEquals("推荐的直播", ((LiveStream) fragmentArgs(BrowseSupport.nextFragment(RePlayFragment.class))
                .getSerializable("extra_video")).getTitle());
    }

    /**
     * Every call first asserts the Intent targets ArbitraryFragmentActivity, so each fragment
     * check also checks the host activity.
     */
    private static String fragmentOf(Intent intent) {
        assertEquals(ArbitraryFragmentActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("com.vellalia.activity.ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME");
    }

    private static Bundle fragmentArgs(Intent intent) {
        // Fragment arguments travel as a Bundle under the host activity's full extra key; null
        // when absent.
        return intent.getBundleExtra("com.vellalia.activity.ArbitraryFragmentActivity.EXTRAS_BUNDLE");
    }
}
