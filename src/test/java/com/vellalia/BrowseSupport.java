package com.vellalia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.ApiConfig;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.LiveStream;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Test support for the browsing screens: lives and follows made through the API, as the app does. */
public final class BrowseSupport {

    private BrowseSupport() {
    }

    public static JsonObject call(boolean post, String path, RequestParams params) {
        try {
            String body = (post ? ApiConfig.doPost(path, params) : ApiConfig.doGet(path, params)).body().string();
            return new Gson().fromJson(body, JsonObject.class).getAsJsonObject("data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new anchor logs in and goes live (POST live/new) with the title and tag; returns its room id. */
    public static int goLive(String phone, String name, String title, String tag) {
        TestServer.loginNewUser(phone, name);
        RequestParams params = new RequestParams();
        params.put("title", title);
        params.put("tag", tag);
        return call(true, "live/new", params).get("room_id").getAsInt();
    }

    /** The logged-in user follows the user with this phone. */
    public static void follow(String phone) {
        RequestParams params = new RequestParams();
        params.put("user_id", TestServer.get().uidOfPhone(phone));
        call(true, "user/follow", params);
    }

    /** The activity's fragment of the given class (pages of a pager included), or null. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    public static <F extends Fragment> F fragment(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The next screen the app started: an ArbitraryFragmentActivity showing the given fragment class. */
    public static Intent nextFragment(Class<? extends Fragment> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArbitraryFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type.getName(), next.getStringExtra(
                "com.vellalia.activity.ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME"));
        return next;
    }

    /** The room id of the room screen (LiveViewingFragment) the app started next. */
    public static int nextRoom() {
        Intent next = nextFragment(com.vellalia.app.fragments.LiveViewingFragment.class);
        LiveStream stream = (LiveStream) next.getBundleExtra(
                "com.vellalia.activity.ArbitraryFragmentActivity.EXTRAS_BUNDLE").getSerializable("extra_live_stream");
        return stream.getUser().getRoom_id();
    }
}
