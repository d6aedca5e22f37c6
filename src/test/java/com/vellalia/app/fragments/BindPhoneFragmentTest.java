/*
 * Logs in by QQ, opens the profile, and binds a phone through two screens. The first screen takes
 * the phone and the image code the stub server last issued, and the second takes the SMS code the
 * server sent to that phone plus a password. Once the second screen finishes, the server must map
 * the phone to the current user's uid, and after a pause and resume the profile item must show the
 * number.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vellalia.TestServer;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.widget.ProfileItem;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** A QQ account binds a phone from its profile (image code, SMS code, password); the profile shows it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneFragmentTest {

    @Test
    public void bindPhoneFromProfile() {
        StubServer server = TestServer.get();
        MeScreens.loginByQQ("qq-13990000003");
        ActivityController<ArbitraryFragmentActivity> profile =
                MeScreens.openController(a -> FragmentLauncher.startFragment(a, ProfileFragment.class, null));
        ProfileItem phoneItem = (ProfileItem) profile.get().findViewById(R.id.bind_phone);
        assertEquals(profile.get().getString(R.string.phone_not_bind), phoneItem.getContent().getText().toString());

        // Keeps the code issued before, so the wait below can tell when opening step one has
        // issued a new one.
        String oldCaptcha = server.lastCaptchaCode();
        phoneItem.performClick();
        Activity step1 = MeScreens.next(profile.get());
        // lastCaptchaCode may be null before any code is issued, hence the null check before
        // comparing.
        TestServer.waitUntil("captcha", () -> server.lastCaptchaCode() != null && !server.lastCaptchaCode().equals(oldCaptcha));
        MeScreens.type(step1, R.id.edit_tel, "13990000003");
        MeScreens.type(step1, R.id.edit_vertift, server.lastCaptchaCode());
        step1.findViewById(R.id.tv_finish).performClick();
        Activity step2 = MeScreens.next(step1);
        // The SMS code is read from the server's record for this phone, the one typed on step one.
        MeScreens.type(step2, R.id.edit_code, server.lastSmsCode("13990000003"));
        MeScreens.type(step2, R.id.edit_pwd, "bindpass");
        step2.findViewById(R.id.tv_finish).performClick();
        // Step two finishing marks the end of binding; the server-side check follows.
        TestServer.waitUntil("bound", step2::isFinishing);

        assertEquals(AuthManager.getInstance().currentUser.getUid(), server.uidOfPhone("13990000003"));
        // The profile item is expected to refresh on resume, so the activity is paused and resumed
        // before the number is checked.
        profile.pause().resume();
        assertEquals("13990000003", phoneItem.getContent().getText().toString());
    }
}
