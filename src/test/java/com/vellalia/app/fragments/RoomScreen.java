package com.vellalia.app.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.ChatService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support for the room jobs: a live room opened by the logged-in viewer as the lists open it. */
final class RoomScreen {

    final ArbitraryFragmentActivity activity;
    final LiveViewingFragment room;

    private RoomScreen(ArbitraryFragmentActivity activity) {
        this.activity = activity;
        this.room = BrowseSupport.fragment(activity, LiveViewingFragment.class);
    }

    /** An anchor goes live; returns its room id (the anchor stays logged in). */
    static int anchorLive(String phone, String name) {
        return BrowseSupport.goLive(phone, name, name + "的直播间", "聊天");
    }

    /** A new viewer with the coins logs in. */
    static User viewer(String phone, String name, long coins) {
        User user = TestServer.loginNewUser(phone, name);
        TestServer.get().credit(user.getUid(), coins, 0, 0);
        return user;
    }

    /** The logged-in user opens the room (LiveViewingFragment.launch) and waits for its pages. */
    static RoomScreen open(int roomId) {
        LiveStream stream = new Gson().fromJson(BrowseSupport.call(false, "room/" + roomId, new RequestParams()),
                LiveStream.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveViewingFragment.launch(from, stream, null);
        RoomScreen screen = new RoomScreen(Robolectric.buildActivity(ArbitraryFragmentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get());
        ViewPager pager = (ViewPager) screen.activity.findViewById(com.vellalia.recorder.R.id.view_pager);
        TestServer.waitUntil("room pages", () -> pager.getAdapter() != null);
        // The chat service the room asked for joins the room's chat.
        Intent service = TestServer.nextStartedService(ChatService.class);
        if (service != null) {
            Robolectric.buildService(ChatService.class, service).create().startCommand(0, 1);
            TestServer.waitUntil("in the room's chat", () -> TestServer.get().chatClients(roomId) > 0);
        }
        return screen;
    }

    LiveViewingDanmuFragment danmu() {
        return BrowseSupport.fragment(room.getChildFragmentManager(), LiveViewingDanmuFragment.class);
    }

    /** The item views of a gift strip (GiftView / FullScreenGiftView), once its gifts arrived. */
    static ViewGroup items(View strip) {
        ViewGroup container = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
        TestServer.waitUntil("gifts", () -> container.getChildCount() > 0);
        return container;
    }
}
