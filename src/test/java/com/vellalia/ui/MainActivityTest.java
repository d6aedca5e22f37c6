/*
 * Plays one long scenario on MainActivity for a user arriving from login with a pushed room and
 * the new Weibo user flag. Before launch it clears the config and the stored TLS sig, so both must
 * come back from the server. It checks that the pushed room is handed on, that the config flag,
 * the AV context and a new sig arrive, and that the share toast appears. It then walks the three
 * tabs and taps the living status to start LivingActivity. Last, the anchor sends a private
 * message, and the test checks that the unread dot lights and clears once the message button opens
 * the conversation list.
 */
package com.vellalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.AppContext;
import com.vellalia.app.bean.User;
import com.vellalia.app.fragments.DiscoveryFragment;
import com.vellalia.app.fragments.NewIndexFragment;
import com.vellalia.app.fragments.ProfileFragment;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Main branch: config, IM, the pushed room, Weibo auto-share, the tabs, living status and messages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void loggedInUserStartsOnMain() {
        Application app = RuntimeEnvironment.getApplication();
        // The anchor's live room is the one pushed in the launch intent, and the anchor's uid is
        // needed later to send the private message.
        int room = BrowseSupport.goLive("13940000011", "聊天主播", "来我的直播间聊天", "聊天");
        String anchor = TestServer.get().uidOfPhone("13940000011");
        User user = TestServer.loginNewUser("13940000012", "新来的用户");
        // Clearing both values forces Main to fetch the config and the sig, which the waits below
        // then observe.
        AppContext.setConfig(null);
        PreferenceService.getInstance().setTlsSig("");

        // As LoginActivity opens it for a new user who came with a pushed room.
        Intent launch = new Intent(app, MainActivity.class).putExtra("extra_room_id", room)
                .putExtra("is_new_weibo_user", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // nextRoom reports the room Main handed on from the extra_room_id extra.
        assertEquals(room, BrowseSupport.nextRoom());
        // getConfig() never returns null: wait for the server's flag itself.
        TestServer.waitUntil("config", () -> AppContext.getConfig().isMiclink());
        TestServer.waitUntil("IM", () -> AppContext.getServiceManager().getAvContext() != null);
        // An empty sig was stored before launch, so any other value here came from the server.
        assertNotEquals("", PreferenceService.getInstance().getTlsSig());
        TestServer.waitUntil("Weibo share", () -> app.getString(R.string.share_completed)
                .equals(ShadowToast.getTextOfLatestToast()));

        // The three tabs.
        assertTrue(BrowseSupport.fragment(main, NewIndexFragment.class).isAdded());
        main.findViewById(R.id.ll_discovery).performClick();
        assertTrue(BrowseSupport.fragment(main, DiscoveryFragment.class).isAdded());
        main.findViewById(R.id.ll_me).performClick();
        // The me tab is polled because its fragment appears after the click, while the other two
        // tabs are checked directly.
        TestServer.waitUntil("me tab", () -> BrowseSupport.fragment(main, ProfileFragment.class) != null);

        // Not live: the status icon shows "not started"; a tap opens the live screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_living_status).getVisibility());
        main.findViewById(R.id.layout_living_status).performClick();
        assertEquals(LivingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A private message from the anchor lights the unread dot; the message button opens the list.
        TestServer.waitUntil("chat login", () -> ChatManager.getInstance().isConnected());
        View dot = main.findViewById(R.id.iv_red_spot);
        new RongIMClient(anchor).sendMessage(Message.obtain(user.getUid(), Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("欢迎来看直播")), null, null, null);
        TestServer.waitUntil("unread dot", () -> dot.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.actionbar_left).performClick();
        // Opening the list must clear the dot.
        assertNotEquals(View.VISIBLE, dot.getVisibility());
        // The list is opened by a URI containing conversationlist, not by an activity class.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("conversationlist"));
    }
}
