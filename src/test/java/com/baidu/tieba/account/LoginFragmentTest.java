/*
 * Checks the forum login screen reached from a signed-out forum page: account login, and the phone
 * tab's switch to a picture verification code after three wrong passwords. Each test starts signed
 * out on a freshly opened forum and expects that same forum fragment to show again after login.
 */
package com.baidu.tieba.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tbadk.AppRuntime;
import com.baidu.tieba.ForumScreens;
import com.baidu.tieba.frs.FrsActivity;
import com.baidu.tieba.frs.FrsFragment;
import com.vellalia.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The forum login (account and phone tabs, verification code) opened from the forum page. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private FrsActivity activity;
    private FrsFragment frs;

    @Before
    public void setUp() {
        ForumScreens.signIn(null);
        activity = ForumScreens.open("W12登录吧");
        frs = ForumScreens.page(activity, FrsFragment.class);
        // Waits for the forum name to appear, as the sign that the page has loaded before any tap.
        TestServer.waitUntil("forum", () -> ((TextView) ForumScreens.view(frs, "frs_forum_name")).length() > 0);
    }

    private LoginFragment openLogin() {
        // While signed out, tapping the like button is expected to open the login page rather than
        // like the forum.
        ForumScreens.view(frs, "btn_love").performClick();
        TestServer.waitUntil("login page", () -> ForumScreens.page(activity, LoginFragment.class) != null);
        return ForumScreens.page(activity, LoginFragment.class);
    }

    private static void login(LoginFragment page, String account, String password) {
        ((EditText) ForumScreens.view(page, "login_edit_account")).setText(account);
        ((EditText) ForumScreens.view(page, "login_edit_password")).setText(password);
        ForumScreens.view(page, "layout_login").performClick();
        // mTask going back to null marks the login request as answered, whether it succeeded or
        // failed.
        TestServer.waitUntil("answer", () -> page.mTask == null);
    }

    @Test
    public void accountLoginReturnsToForumAndLikesIt() {
        TestServer.get().createUser("13920000011", "pass11", "吧友W12登录");
        LoginFragment page = openLogin();
        login(page, "吧友W12登录", "pass11");
        // Comparing with == checks that the same forum fragment instance is shown again, not a new
        // one.
        TestServer.waitUntil("forum again", () -> ForumScreens.page(activity, FrsFragment.class) == frs);
        assertTrue(AppRuntime.getInstance().isLogin());
        assertEquals("吧友W12登录", AppRuntime.getAccountName());
        TextView love = (TextView) ForumScreens.view(frs, "btn_love");
        // The like asked for before login is expected to complete afterwards, turning the button
        // to "已关注" (following).
        TestServer.waitUntil("liked", () -> love.getText().toString().startsWith("已关注"));
    }

    @Test
    public void phoneTabAsksForCodeAfterThreeWrongPasswords() {
        TestServer.get().createUser("13920000012", "pass12", "吧友W12手机");
        LoginFragment page = openLogin();
        ForumScreens.view(page, "mobile_login").performClick();
        TextView error = (TextView) ForumScreens.view(page, "text_error");
        View vcode = ForumScreens.view(page, "layout_vcode");
        for (int i = 0; i < 3; i++) {
            login(page, "13920000012", "wrong");
            assertEquals("密码错误", error.getText().toString());
        }
        // After the third failure the code section is shown. Its picture is loaded once
        // mGetImageTask clears, and login is disabled while the code field is empty.
        assertEquals(View.VISIBLE, vcode.getVisibility());
        ImageView picture = (ImageView) ForumScreens.view(page, "image_vcode2");
        TestServer.waitUntil("code picture", () -> page.mGetImageTask == null);
        assertNotNull(picture.getDrawable());
        assertFalse(ForumScreens.view(page, "layout_login").isEnabled());

        ((EditText) ForumScreens.view(page, "edit_vcode")).setText(TestServer.get().lastCaptchaCode());
        login(page, "13920000012", "pass12");
        TestServer.waitUntil("forum again", () -> ForumScreens.page(activity, FrsFragment.class) == frs);
        assertEquals("吧友W12手机", AppRuntime.getAccountName());
    }
}
