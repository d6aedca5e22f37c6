/*
 * Robolectric tests drive the two-step sign-up and password-reset screens against the shared stub
 * server. Each flow starts at LoginActivity, builds every following screen from the intent it
 * recorded, types the phone and image code, then the SMS code and password. The stub server's
 * state supplies the captcha and SMS codes the screens expect, and it is where the tests check for
 * a created user or a sent code. Call firstStep before secondStep, because secondStep needs the
 * second screen that the two-argument firstStep builds.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.vellalia.TestServer;
import com.vellalia.app.service.AuthManager;
import com.vellalia.recorder.R;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.ui.LoginActivity;
import com.vellalia.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sign up and password reset: phone + image code, then SMS code + password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    /**
     * The shared stub server from TestServer.get(); tests read captcha codes, SMS codes and user
     * ids from it instead of guessing them.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // AuthManager is a singleton, so an earlier test's login would survive; logging out lets
        // the isLoggedIn assertions mean something.
        AuthManager.getInstance().logout();
    }

    private Intent waitStarted() {
        // Polls until some activity start is queued, then pops it, so each call uses up one start;
        // a second call for the same start would wait for a new one.
        TestServer.waitUntil("next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the Login button and fills the first step with the phone and an image code. */
    private Activity firstStep(int loginButton, String phone, String imageCode) {
        // Robolectric records started activities without running them, which is why every next
        // screen is built here from the intent that waitStarted returns.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(loginButton).performClick();
        Activity step1 = Robolectric.buildActivity(ArbitraryFragmentActivity.class, waitStarted()).setup().get();
        // The captcha is fetched after the first screen opens; reading lastCaptchaCode before it
        // exists would type null into the image-code box.
        TestServer.waitUntil("captcha", () -> server.lastCaptchaCode() != null);
        type(step1, R.id.edit_tel, phone);
        // A null imageCode means "use the server's current captcha"; any other value is typed as
        // given, as with "0000" in the refusal test.
        type(step1, R.id.edit_vertift, imageCode == null ? server.lastCaptchaCode() : imageCode);
        step1.findViewById(R.id.tv_finish).performClick();
        return step1;
    }

    /** The first step with the right image code; returns the second step's screen. */
    private Activity firstStep(int loginButton, String phone) {
        // The returned first screen is not needed here; its tap on tv_finish queues the second
        // screen's start, which is consumed just below.
        firstStep(loginButton, phone, null);
        return Robolectric.buildActivity(ArbitraryFragmentActivity.class, waitStarted()).setup().get();
    }

    private void secondStep(Activity step2, String code, String password) {
        type(step2, R.id.edit_code, code);
        type(step2, R.id.edit_pwd, password);
        step2.findViewById(R.id.tv_finish).performClick();
    }

    @Test
    public void signUpLogsInAndOpensMain() {
        Activity step2 = firstStep(R.id.tv_register, "13930000001");
        secondStep(step2, server.lastSmsCode("13930000001"), "newpass1");
        // After a successful sign-up the next start must be MainActivity, and the logged-in uid
        // must equal the one the server stored for that phone.
        assertEquals(MainActivity.class.getName(), waitStarted().getComponent().getClassName());
        assertTrue(AuthManager.getInstance().isLoggedIn());
        assertEquals(server.uidOfPhone("13930000001"), AuthManager.getInstance().currentUser.getUid());
    }

    @Test
    public void resetPasswordThenLoginWithIt() {
        server.createUser("13930000002", "oldpass", "忘记密码的人");
        Activity step2 = firstStep(R.id.tv_forget_pwd, "13930000002");
        secondStep(step2, server.lastSmsCode("13930000002"), "newpass2");
        // A reset does not open MainActivity: the second screen finishes and shows the success
        // toast instead.
        TestServer.waitUntil("closed", step2::isFinishing);
        assertEquals(app.getString(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());

        // Logging in with the new password on a fresh LoginActivity proves the reset changed the
        // stored password.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_tel, "13930000002");
        type(login, R.id.edit_password, "newpass2");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(MainActivity.class.getName(), waitStarted().getComponent().getClassName());
        assertTrue(AuthManager.getInstance().isLoggedIn());
    }

    @Test
    public void firstStepRefusesWrongImageCodeAndRegisteredPhone() {
        firstStep(R.id.tv_register, "13930000003", "0000");
        TestServer.waitUntil("toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        server.createUser("13930000004", "secret", "老用户");
        firstStep(R.id.tv_register, "13930000004", null);
        TestServer.waitUntil("toast", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A registered phone stops the flow before any SMS is sent, and no second screen is
        // started.
        assertNull(server.lastSmsCode("13930000004"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wrongSmsCodeRefusedThenResentCodeSignsUp() {
        Activity step2 = firstStep(R.id.tv_register, "13930000005");
        String first = server.lastSmsCode("13930000005");
        // Picks a code that cannot match the one sent: if the sent code is "000000" it types
        // "111111", otherwise "000000".
        secondStep(step2, first.equals("000000") ? "111111" : "000000", "newpass5");
        TestServer.waitUntil("toast", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AuthManager.getInstance().isLoggedIn());

        // Tapping content asks for a new SMS code; the wait compares against first, so the test
        // moves on only after the stub has recorded a different code.
        step2.findViewById(R.id.content).performClick();
        TestServer.waitUntil("new code", () -> !first.equals(server.lastSmsCode("13930000005")));
        secondStep(step2, server.lastSmsCode("13930000005"), "newpass5");
        assertEquals(MainActivity.class.getName(), waitStarted().getComponent().getClassName());
        assertTrue(AuthManager.getInstance().isLoggedIn());
    }
}
