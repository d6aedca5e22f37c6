package com.vellalia.app.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.TestServer;
import com.vellalia.app.api.ApiConfig;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Opens the "me" screens the way the app does, from a host activity, and asks the server. */
final class MeScreens {

    private MeScreens() {
    }

    /** Runs the launch call on a host activity and builds the screen it starts. */
    static ArbitraryFragmentActivity open(Consumer<Activity> launch) {
        return openController(launch).get();
    }

    static ActivityController<ArbitraryFragmentActivity> openController(Consumer<Activity> launch) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(host);
        return Robolectric.buildActivity(ArbitraryFragmentActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /** Builds the screen the activity started last (waiting for it to be started). */
    static ArbitraryFragmentActivity next(Activity from) {
        TestServer.waitUntil("next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ArbitraryFragmentActivity.class, intent).setup().get();
    }

    /**
     * Waits for the activity started for a result that the test wants and returns its intent.
     * Robolectric also lists plain starts (request code -1) there, which are skipped.
     */
    static Intent startedForResult(Activity from, Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        TestServer.waitUntil("screen started for a result", () -> {
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            found[0] = next != null && wanted.test(next.intent) ? next.intent : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether an ArbitraryFragmentActivity intent hosts the fragment class. */
    static Predicate<Intent> hosting(Class<?> fragment) {
        return i -> fragment.getName().equals(i.getStringExtra(ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME));
    }

    static Predicate<Intent> action(String action) {
        return i -> action.equals(i.getAction());
    }

    /** How many rows the list shows, without its headers and footers. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row view the list's adapter binds for a position (its buttons have their listeners). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in an existing phone account (password "secret", as TestServer makes them). */
    static User login(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("password", "secret");
        return loginWith("user/login", params);
    }

    /** A viewer sends the anchor a gift (POST reward/gift); the server's answer body. */
    static String sendGift(String anchorUid, int giftId) {
        RequestParams params = new RequestParams();
        params.put("user_id", anchorUid);
        params.put("gift_id", "" + giftId);
        return post("reward/gift", params);
    }

    static String post(String route, RequestParams params) {
        try {
            return ApiConfig.doPost(route, params).body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in through the QQ sign-in path (POST user), as an account without a phone. */
    static User loginByQQ(String openId) {
        RequestParams params = new RequestParams();
        params.put("type", "qq");
        params.put("openid", openId);
        params.put("access_token", "qq-token");
        return loginWith("user", params);
    }

    /** Posts a login and stores the answered user as the app's logged-in user. */
    private static User loginWith(String route, RequestParams params) {
        User user = new Gson().fromJson(new Gson().fromJson(post(route, params), JsonObject.class).get("data"), User.class);
        AuthManager.getInstance().login(user);
        return user;
    }

    /** The data of a GET of the API as the logged-in user. */
    static JsonObject get(String route) {
        try {
            String body = ApiConfig.doGet(route, new RequestParams()).body().string();
            return new Gson().fromJson(body, JsonObject.class).getAsJsonObject("data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
