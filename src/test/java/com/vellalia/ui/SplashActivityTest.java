/*
 * Runs SplashActivity under Robolectric with a room id extra, advances the main looper past the
 * splash's wait, and checks which activity it starts next. Both tests go through launchSplash,
 * which also asserts that the splash finishes itself. The logged-in case differs only in signing a
 * user into the AuthManager singleton before the launch.
 */
package com.vellalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The launcher waits, then opens Login (no stored user) or Main (logged in), passing the room on. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent launchSplash(int roomId) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(app, SplashActivity.class).putExtra("extra_room_id", roomId);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Moves the main looper's clock ahead by 3 seconds, so that work the splash delays by up
        // to that long runs before the checks below.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.get().isFinishing());
        // getNextStartedActivity removes the intent from the shadow application's queue, so each
        // launch reads only the activity started after it.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensLoginWithoutStoredUser() {
        Intent next = launchSplash(42);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Room 42 must reach Login unchanged; 0 is the getIntExtra default, so a dropped extra
        // fails this check.
        assertEquals(42, next.getIntExtra("extra_room_id", 0));
    }

    @Test
    public void opensMainForLoggedInUser() {
        User user = new User();
        user.setUid("7");
        user.setIsLogin(true);
        // The login happens before launchSplash, so the user is already stored when the splash
        // decides where to go.
        AuthManager.getInstance().login(user);
        // Room 0 equals the extra's default, so this test checks the target activity and not the
        // room.
        Intent next = launchSplash(0);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
