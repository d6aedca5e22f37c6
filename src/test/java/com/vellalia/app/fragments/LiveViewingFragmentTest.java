package com.vellalia.app.fragments;

import static com.vellalia.BrowseSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pili.pldroid.player.widget.VideoView;
import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.ChatService;
import com.vellalia.app.widget.LiveMediaPlayView;
import com.vellalia.recorder.R;
import com.vellalia.ui.MainActivity;
import com.vellalia.ui.SplashActivity;
import com.vellalia.util.StreamConnection;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** A viewer opens a live room, it plays, room chat goes both ways, the gift ranking shows. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewingFragmentTest {

    /** The anchor goes live through the API, in a room of the type; returns its room id. */
    static int goLive(String phone, String name, String type) {
        TestServer.loginNewUser(phone, name);
        RequestParams params = new RequestParams();
        params.put("title", name + "的直播间");
        params.put("type", type);
        return call(true, "live/new", params).get("room_id").getAsInt();
    }

    /** The next start of the chat service with this action (its own connection checks come between). */
    static Intent nextChatCommand(String action) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!action.equals(intent.getAction()));
        return intent;
    }

    @Test
    public void viewerWatchesChatsAndSeesRanking() throws Exception {
        StubServer server = TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        int room = goLive("13950000001", "主播甲", "");
        RequestParams phrase = new RequestParams();
        phrase.put("content", "666");
        call(true, "room/danmu/new", phrase);
        User fan = TestServer.loginNewUser("13950000002", "土豪");
        server.credit(fan.getUid(), 100, 0, 0);
        RequestParams gift = new RequestParams();
        gift.put("gift_id", "2");
        gift.put("user_id", server.uidOfPhone("13950000001"));
        call(true, "reward/gift", gift);
        call(true, "reward/gift", gift);

        // From the start: a push opens the app on the room (extra_room_id) for a logged-in viewer.
        TestServer.loginNewUser("13950000003", "观众乙");
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("extra_room_id", room)).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ActivityController<ArbitraryFragmentActivity> controller = Robolectric.buildActivity(
                ArbitraryFragmentActivity.class, BrowseSupport.nextFragment(LiveViewingFragment.class)).setup();
        ArbitraryFragmentActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        TestServer.waitUntil("room pages", () -> pager.getAdapter() != null);

        // Playing: the stand-in player was handed the stream's RTMP URL and reported it prepared.
        LiveStream stream = BrowseSupport.fragment(activity, LiveViewingFragment.class).liveStream;
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("open " + stream.getRtmp_play_url())));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_loading).getVisibility());
        assertTrue(((VideoView) activity.findViewById(R.id.videoView)).isPlaying());

        // The chat service joins the room's chat; a second client joins too.
        ChatService chat = Robolectric.buildService(ChatService.class, nextChatCommand("action_add"))
                .create().startCommand(0, 1).get();
        List<JSONObject> other = new CopyOnWriteArrayList<>();
        StreamConnection second = new StreamConnection("" + room);
        second.addListener("new comment", other::add);
        second.connect();
        TestServer.waitUntil("both in the room", () -> server.chatClients(room) == 2);
        TextView liveCount = (TextView) activity.findViewById(R.id.tv_live_count);
        TestServer.waitUntil("room info: 2 watching", () -> "2".equals(liveCount.getText().toString()));

        // The room's chat history (the fan's gifts) is listed; a chat line sent comes back through the service.
        ListView danmus = (ListView) activity.findViewById(R.id.lv);
        TestServer.waitUntil("chat history", () -> danmus.getAdapter().getCount() == 2);
        assertEquals("送了一个掌声", ((ChatMetaInfo) danmus.getAdapter().getItem(0)).getContent());
        EditText input = (EditText) activity.findViewById(R.id.edit_input);
        input.setText("主播好！");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestServer.waitUntil("chat line back", () -> danmus.getAdapter().getCount() == 3);
        assertEquals("观众乙", ((ChatMetaInfo) danmus.getAdapter().getItem(2)).getUsername());
        assertEquals("主播好！", GiftRankTest.row(danmus, 2, R.id.user_reply));
        TestServer.waitUntil("second client", () -> !other.isEmpty());
        assertEquals("主播好！", other.get(0).getString("content"));
        second.disconnect();
        // The anchor's hot phrase, tapped in the player, is sent too; after a pause and resume it shows once.
        controller.pause().resume();
        ListView hot = (ListView) activity.findViewById(R.id.hot_barrage_lv);
        assertEquals("666", hot.getAdapter().getItem(0));
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        TestServer.waitUntil("hot phrase back", () -> danmus.getAdapter().getCount() == 4);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(4, danmus.getAdapter().getCount());
        assertEquals("666", ((ChatMetaInfo) danmus.getAdapter().getItem(3)).getContent());
        // The player's own input sends on the keyboard's send key.
        activity.findViewById(R.id.meida_play_view).findViewById(R.id.comments).performClick();
        EditText playerInput = (EditText) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.edit_input);
        playerInput.setText("再来一首");
        playerInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestServer.waitUntil("player line back", () -> danmus.getAdapter().getCount() == 5);

        // The gift ranking page: the fan's two gifts of 10 coins.
        ListView total = (ListView) activity.findViewById(R.id.lv_total);
        TestServer.waitUntil("ranking", () -> total.getAdapter().getCount() == 1);
        assertEquals("土豪", GiftRankTest.row(total, 0, R.id.tv_username));
        assertEquals("20", GiftRankTest.row(total, 0, R.id.tv_reward_count));

        // Full screen and locked, a tap hides the lock and the next shows it again (the test reports the video size).
        LiveMediaPlayView player = (LiveMediaPlayView) activity.findViewById(R.id.meida_play_view);
        player.onVideoSizeChanged(null, 1280, 720, 1, 1);
        activity.findViewById(R.id.full_screen).performClick();
        View lock = player.findViewById(R.id.iv_lock);
        lock.performClick();
        player.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, ((View) lock.getParent()).getVisibility());
        player.performClick();
        assertEquals(View.VISIBLE, ((View) lock.getParent()).getVisibility());

        // The anchor stops: "ended" reaches the player, which shows the live as finished.
        server.endLive(room);
        TestServer.waitUntil("ended", () -> activity.findViewById(R.id.layout_live_finish).getVisibility() == View.VISIBLE);
        // Leaving the room leaves its chat.
        controller.destroy();
        chat.onStartCommand(nextChatCommand("action_remove"), 0, 2);
        TestServer.waitUntil("left the chat", () -> server.chatClients(room) == 0);
    }
}
