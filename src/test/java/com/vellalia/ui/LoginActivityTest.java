/*
 * Tests phone login through LoginActivity's form against the stub server. The right password logs
 * the user in and starts Main, a wrong one shows the server's message and starts nothing, and a
 * malformed number fails a local check. setUp builds a fresh activity for each test, and login
 * fills both fields and taps the login button.
 */
package com.vellalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.vellalia.TestServer;
import com.vellalia.app.service.AuthManager;
import com.vellalia.recorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Phone login against the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;
    private Application app;
    /**
     * Rebuilt by setUp, so each test starts from an empty form.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.edit_tel)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void rightPasswordStoresUserAndOpensMain() {
        String uid = server.createUser("13800000001", "secret1", "主播一号");
        login("13800000001", "secret1");
        // Login is asynchronous, so the test waits for any started activity and then checks that
        // it is Main.
        TestServer.waitUntil("Main", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AuthManager.getInstance().isLoggedIn());
        assertEquals(uid, AuthManager.getInstance().currentUser.getUid());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        server.createUser("13800000002", "secret2", "主播二号");
        login("13800000002", "wrong");
        // Waits for the reply toast. The assertions below then confirm that nobody is logged in
        // and no screen was started.
        TestServer.waitUntil("toast", () -> ShadowToast.getLatestToast() != null);
        assertFalse(AuthManager.getInstance().isLoggedIn());
        // The text is only checked for the word for password, so the server may word the rest
        // freely.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("密码"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void invalidPhoneShowsOwnMessageWithoutRequest() {
        // A 10-digit number starting with 2 fails the app's own check, so the toast is there at
        // once and no wait is needed.
        login("2380000000", "secret");
        assertEquals(app.getString(R.string.tel_illegal), ShadowToast.getTextOfLatestToast());
    }
}
