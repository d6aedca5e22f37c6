package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.LivePrepareInfo;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.ProfileItem;
import com.vellalia.recorder.R;
import com.vellalia.recorder.live.LiveRecorder;
import com.vellalia.ui.LivingActivity;
import com.vellalia.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** J28: the live settings (bitrate, float window, float board) and the room notice, from LivingActivity. */
@RunWith(RobolectricTestRunner.class)
public class LivingSettingFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LivingActivity living;

    private ArbitraryFragmentActivity openSettings(String phone) {
        TestServer.loginNewUser(phone, "主播七六");
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.layout_living_status).performClick();
        living = Robolectric.buildActivity(LivingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        living.findViewById(R.id.layout_live_setting).performClick();
        return Robolectric.buildActivity(ArbitraryFragmentActivity.class,
                BrowseSupport.nextFragment(LivingSettingFragment.class)).setup().get();
    }

    private static String content(ArbitraryFragmentActivity screen, int id) {
        return ((ProfileItem) screen.findViewById(id)).getContent().getText().toString();
    }

    @Test
    public void bitrateFloatWindowAndFloatBoardSettings() {
        ArbitraryFragmentActivity settings = openSettings("13970000041");
        // the bitrate picked here is the one the next live is started with
        settings.findViewById(R.id.include_living_quality).performClick();
        AlertDialog quality = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(quality).clickOnItem(2);
        assertEquals("高", content(settings, R.id.include_living_quality));
        LivePrepareInfo info = new LivePrepareInfo();
        assertTrue(LiveRecorder.buildStartConfig(living, info).contains("v-bitRate:1500000\r\n"));

        // the overlay check finds no window permission; the item leads to the system's app settings
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(PreferenceService.getInstance().isFloatWindowPermission());
        assertEquals(app.getString(R.string.float_window_denied), content(settings, R.id.include_float_window));
        Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(appSettings, new ResolveInfo());
        settings.findViewById(R.id.include_float_window).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_setting).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue(appSettings.filterEquals(opened));

        // the float board: auto show, text size and colour are kept
        settings.findViewById(R.id.include_float_board).performClick();
        ArbitraryFragmentActivity board = Robolectric.buildActivity(ArbitraryFragmentActivity.class,
                BrowseSupport.nextFragment(FloatBoardViewSettingFragment.class)).setup().get();
        board.findViewById(R.id.switch_auto_show).performClick();
        ((SeekBar) board.findViewById(R.id.seekbar_text_size)).setProgress(6);
        ((ViewGroup) board.findViewById(R.id.layout_colors)).getChildAt(2).findViewById(R.id.iv_color).performClick();
        assertTrue(PreferenceService.getInstance().isFloatBoardViewAutoShow());
        assertEquals(6, PreferenceService.getInstance().getFloatBoardTextSize());
        assertEquals("#ec3d3e", PreferenceService.getInstance().getFloatBoardTextColor());
        assertTrue(((TextView) board.findViewById(R.id.tv_text_size)).getText().toString().contains("14"));
    }

    @Test
    public void roomNoticeIsSavedUpTo500Characters() {
        ArbitraryFragmentActivity settings = openSettings("13970000042");
        settings.findViewById(R.id.include_room_board).performClick();
        ArbitraryFragmentActivity notice = Robolectric.buildActivity(ArbitraryFragmentActivity.class,
                BrowseSupport.nextFragment(RoomNoticeFragment.class)).setup().get();
        EditText edit = (EditText) notice.findViewById(R.id.et_notice);
        edit.setText(String.join("", Collections.nCopies(501, "字")));
        assertEquals("501/500", ((TextView) notice.findViewById(R.id.tv_text_limit)).getText().toString());
        notice.findViewById(R.id.btn_save_notice).performClick();
        TestServer.waitUntil("refused", () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(notice.isFinishing());

        edit.setText("欢迎来到我的直播间");
        notice.findViewById(R.id.btn_save_notice).performClick();
        TestServer.waitUntil("saved", notice::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        User user = PreferenceService.getInstance().loadUser();
        assertEquals("欢迎来到我的直播间", user.getBoard());
        assertEquals("欢迎来到我的直播间", BrowseSupport.call(false, "profile/" + user.getUid(), new RequestParams())
                .get("board").getAsString());
    }
}
