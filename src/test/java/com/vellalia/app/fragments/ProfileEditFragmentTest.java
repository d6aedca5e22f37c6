/*
 * Exercises the profile editor for a newly logged-in user. Gender, nickname, avatar and
 * introduction are changed through the popups and screens each tap opens, then read back both from
 * the server profile and from the locally saved user. The avatar path imitates the system pick and
 * crop activities: it feeds results into the shadow activity and writes the crop output file
 * itself. A second test taps exit and checks three things: the login screen opens, the local
 * session ends, and the server refuses the old token.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellalia.TestServer;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.User;
import com.vellalia.app.api.ApiConfig;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.ui.LoginActivity;

import cn.jpush.android.api.JPushInterface;
import com.vellalia.app.widget.ProfileItem;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** Nickname, gender, avatar (token, upload, edit) and introduction reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditFragmentTest {

    /**
     * Popups and started activities are looked up on the application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private View popup() {
        // The latest popup is read on every call, so each step gets the popup its own tap just
        // opened.
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        return window.getContentView();
    }

    @Test
    public void editsReachServer() throws Exception {
        TestServer.get();
        User user = TestServer.loginNewUser("13990000002", "旧名字");
        ArbitraryFragmentActivity edit = MeScreens.open(a -> ProfileEditFragment.launch(a, user));

        ProfileItem sex = (ProfileItem) edit.findViewById(R.id.include_sex);
        sex.performClick();
        popup().findViewById(R.id.male_rl).performClick();
        // Choosing male must show on the item. The server keeps it as new_gender 1, which is
        // checked below.
        TestServer.waitUntil("gender", () -> "男".equals(sex.getContent().getText().toString()));

        edit.findViewById(R.id.include_user).performClick();
        ((EditText) popup().findViewById(R.id.et_edit_value)).setText("新名字");
        popup().findViewById(R.id.tv_retry).performClick();
        // The wait reads the saved user, so it passes only once the new name is stored locally.
        TestServer.waitUntil("nickname", () -> "新名字".equals(PreferenceService.getInstance().loadUser().getUsername()));

        edit.findViewById(R.id.user_header).performClick();
        popup().findViewById(R.id.tv_select_from_phone).performClick();
        ShadowActivity shadow = shadowOf(edit);
        // startedForResult finds the pick intent the editor started. receiveResult then answers
        // with a content URI, as a gallery would.
        Intent pick = MeScreens.startedForResult(edit, MeScreens.action(Intent.ACTION_PICK));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // The crop intent names its output file in EXTRA_OUTPUT. The test fills that file itself
        // before replying.
        Intent crop = MeScreens.startedForResult(edit, MeScreens.action("com.android.camera.action.CROP"));
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(new File(out.getPath()))) {
            // The bytes open with the start of the PNG signature, and a few arbitrary bytes
            // follow.
            f.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // Null result data is passed because the cropped output is already in the file.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        // The wait ends once the saved avatar value contains "avatar", meaning the upload's
        // address has been stored.
        TestServer.waitUntil("avatar", () -> PreferenceService.getInstance().loadUser().getAvatar().contains("avatar"));

        JsonObject profile = MeScreens.get("profile/" + user.getUid());
        assertEquals("新名字", profile.get("username").getAsString());
        assertEquals("1", profile.get("new_gender").getAsString());
        assertEquals(PreferenceService.getInstance().loadUser().getAvatar(), profile.get("avatar").getAsString());

        edit.findViewById(R.id.include_introduce).performClick();
        ArbitraryFragmentActivity intro = MeScreens.next(edit);
        // 201 characters are typed. The counter reading 200/200 shows the input is capped at 200.
        MeScreens.type(intro, R.id.edit, String.join("", Collections.nCopies(201, "字")));
        assertEquals("200/200", ((TextView) intro.findViewById(R.id.tv_length)).getText().toString());
        MeScreens.type(intro, R.id.edit, "喜欢唱歌的主播");
        intro.findViewById(R.id.actionbar_right).performClick();
        // Saving closes the introduction screen, and isFinishing marks that the save has
        // completed.
        TestServer.waitUntil("saved", intro::isFinishing);
        assertEquals("喜欢唱歌的主播", MeScreens.get("profile/" + user.getUid()).get("introduction").getAsString());
        assertEquals("喜欢唱歌的主播", PreferenceService.getInstance().loadUser().getIntroduction());
    }

    @Test
    public void exitLogsOutAndOpensLogin() throws Exception {
        TestServer.get();
        TestServer.loginNewUser("13990000004", "要退出的");
        String token = AuthManager.getInstance().currentUser.getToken();
        JPushInterface.init(app);
        ArbitraryFragmentActivity edit = MeScreens.open(a -> ProfileEditFragment.launch(a, null));
        edit.findViewById(R.id.tv_exit).performClick();
        // The login start is looked for on both the application and the activity shadow. The next
        // line reads it from the activity.
        TestServer.waitUntil("login", () -> shadowOf(app).peekNextStartedActivity() != null || shadowOf(edit).peekNextStartedActivity() != null);
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(edit.isFinishing());
        assertFalse(AuthManager.getInstance().isLoggedIn());
        // The old token is set back by hand. The 401 answer then shows the server ended the
        // session, not only the app.
        ApiConfig.setToken(token);
        String answer = ApiConfig.doGet("user/balance", new RequestParams()).body().string();
        assertTrue(answer, answer.contains("\"code\":401"));
    }
}
