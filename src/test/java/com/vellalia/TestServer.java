package com.vellalia;

import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Response;
import com.vellalia.app.api.ApiConfig;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The stand-in server for the tests: started once per test JVM on free ports, with the app's
 * settings pointed at it.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(0, 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.base_url", server.getBaseUrl());
            System.setProperty("chat.host", server.getChatUrl());
            System.setProperty("upload.host", server.getBaseUrl());
            System.setProperty("tieba.base_url", server.getBaseUrl());
        }
        return server;
    }

    /**
     * Makes an account on the server, logs it in through the API and stores it as the app's
     * logged-in user, as LoginActivity does after a login.
     */
    public static User loginNewUser(String phone, String name) {
        get().createUser(phone, "secret", name);
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("password", "secret");
        try {
            Response response = ApiConfig.doPost("user/login", params);
            JsonObject data = new Gson().fromJson(response.body().string(), JsonObject.class)
                    .getAsJsonObject("data");
            User user = new Gson().fromJson(data, User.class);
            AuthManager.getInstance().login(user);
            return user;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The next started service of that class, skipping others and the connection checks that a
     * chat service's timer, left running by an earlier test, keeps sending; or null.
     */
    public static Intent nextStartedService(Class<?> service) {
        Intent intent;
        do {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && (!service.getName().equals(intent.getComponent().getClassName())
                || "action_check_connection".equals(intent.getAction())));
        return intent;
    }

    /**
     * Runs the main looper until the condition holds: requests answer on background threads and
     * post their results to the main thread.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
