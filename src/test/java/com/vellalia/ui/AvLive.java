package com.vellalia.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.AppContext;
import com.vellalia.app.api.ApiConfig;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;
import com.vellalia.app.fragments.LiveViewingFragment;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.service.ChatService;
import com.vellalia.recorder.R;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVVideoCtrl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Test support for the interactive live (AVActivity): the screens as the app opens them, and the other party's device. */
final class AvLive {

    /** From the app's start: the main screen of the logged-in user, once its AV context has started with the server's sig. */
    static MainActivity main() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        MainActivity main = open(MainActivity.class);
        TestServer.waitUntil("AV context", () -> AppContext.getServiceManager().getAvContext() != null);
        return main;
    }

    /** A new anchor with a room cover goes live interactively: Main → LivingActivity → AVActivity. */
    static AVActivity anchorGoesLive(String phone, String name) {
        User anchor = TestServer.loginNewUser(phone, name);
        anchor.setRoom_cover(call(anchor, true, "room/cover", "cover", "cover/" + phone + ".png").get("room_cover").getAsString());
        AuthManager.getInstance().login(anchor);
        main().findViewById(R.id.layout_living_status).performClick();
        LivingActivity living = open(LivingActivity.class);
        ((CompoundButton) living.findViewById(R.id.sb_ilvb)).setChecked(true);
        ((CompoundButton) living.findViewById(R.id.cover_select_cb)).setChecked(true);
        ((EditText) living.findViewById(R.id.et_title)).setText(name + "的互动直播");
        living.findViewById(R.id.start_live).performClick();
        return open(AVActivity.class);
    }

    /** The anchor (on another device) goes live interactively, camera on; returns the room id. */
    static int otherAnchorLive(User anchor) {
        int room = call(anchor, true, "live/new", "title", anchor.getUsername() + "的互动直播", "type", "hudong")
                .get("room_id").getAsInt();
        device(anchor.getUid(), room, true);
        return room;
    }

    /** The logged-in viewer opens the room as the lists do (LiveViewingFragment), which hands hudong rooms to AVActivity. */
    static AVActivity viewerOpens(int room) {
        LiveStream stream = new Gson().fromJson(call(AuthManager.getInstance().currentUser, false, "room/" + room), LiveStream.class);
        LiveViewingFragment.launch(main(), stream, null);
        open(ArbitraryFragmentActivity.class);
        AVActivity av = open(AVActivity.class);
        joinChat(room);
        return av;
    }

    /** Builds the next started activity of this class (others started before it are skipped). */
    static <A extends Activity> A open(Class<A> type) {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.waitUntil(type.getSimpleName(), () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            boolean found = next != null && type.getName().equals(next.getComponent().getClassName());
            if (next != null && !found) {
                shadowOf(app).getNextStartedActivity();
            }
            return found;
        });
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Runs the chat service the screen asked for, and waits until it is in the room's chat. */
    static void joinChat(int roomId) {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!"action_add".equals(service.getAction())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(ChatService.class, service).create().startCommand(0, 1);
        TestServer.waitUntil("in the room's chat", () -> TestServer.get().chatClients(roomId) > 0);
    }

    /** The system creates the surface of the local preview (the video layer's first window), as a device does once shown. */
    static void createSurfaces(Activity activity) {
        ViewGroup layer = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        SurfaceView preview = (SurfaceView) layer.getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        ShadowLooper.idleMainLooper();
    }

    /** The shown video windows of the screen (the local preview while hidden is 1x1 and left out). */
    static List<SurfaceView> surfaces(View view) {
        List<SurfaceView> out = new ArrayList<>();
        if (view instanceof SurfaceView && view.getVisibility() == View.VISIBLE && view.getLayoutParams().width != 1) {
            out.add((SurfaceView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(surfaces(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** A new user logged in on another device (the app's own user stays logged in). */
    static User otherUser(String phone, String name) {
        TestServer.get().createUser(phone, "secret", name);
        JsonObject data = call(null, true, "user/login", "phone", phone, "password", "secret");
        return new Gson().fromJson(data, User.class);
    }

    /** An API call made by another user's app (the app's own user stays logged in). */
    static JsonObject call(User as, boolean post, String path, String... keyValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        ApiConfig.setToken(as == null ? "" : as.getToken());
        try {
            return BrowseSupport.call(post, path, params);
        } finally {
            User me = AuthManager.getInstance().currentUser;
            ApiConfig.setToken(me == null ? "" : me.getToken());
        }
    }

    /** The other party's device: its AV context in the room, camera on or off. */
    static AVContext device(String uid, int roomId, boolean camera) {
        AVContext context = new AVContext();
        context.start(uid, "sig");
        context.enterRoom(roomId, uid, (eventId, ids) -> { });
        context.getVideoCtrl().enableCamera(AVVideoCtrl.FRONT_CAMERA, camera);
        return context;
    }
}
