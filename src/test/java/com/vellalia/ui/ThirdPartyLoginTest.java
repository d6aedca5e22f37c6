/*
 * Clicks each of the three third-party login buttons on a fresh LoginActivity, waits until Main is
 * started, and collects the uid that AuthManager then holds. Before each click, logout clears the
 * previous round's user, so every click starts signed out. The test passes only if every uid is
 * non-empty and all three differ. TestServer.get() runs once before any of this.
 */
package com.vellalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.vellalia.TestServer;
import com.vellalia.app.service.AuthManager;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** The QQ, Weibo and WeChat buttons sign in through their SDKs, then POST user, then Main. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void eachButtonLogsInANewUserAndOpensMain() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        Set<String> uids = new HashSet<>();
        for (int button : new int[] {R.id.btn_qq_login, R.id.btn_weibo_login, R.id.btn_wx_login}) {
            AuthManager.getInstance().logout();
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            activity.findViewById(button).performClick();
            // peekNextStartedActivity leaves the intent in the queue, so the next line can still
            // take it with getNextStartedActivity.
            TestServer.waitUntil("Main", () -> shadowOf(app).peekNextStartedActivity() != null);
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            String uid = AuthManager.getInstance().currentUser.getUid();
            assertNotEquals("", uid);
            uids.add(uid);
        }
        // A set size of 3 means no two buttons gave the same uid; two equal uids would leave the
        // size at 2.
        assertEquals(3, uids.size());
    }
}
