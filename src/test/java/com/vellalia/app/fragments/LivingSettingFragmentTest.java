/*
 * Starts a screen live as a newly logged-in anchor and works through the live settings opened from
 * its LivingActivity. openSettings keeps the ScreenLive in a field so tearDown can close it. It
 * also keeps the LivingActivity, because the bitrate, the float window check and the float board
 * are all read back from it. Each settings screen is built from the intent the previous click
 * started, via BrowseSupport.nextFragment. The second test saves a room notice and sets the float
 * board's style. It then starts a live, finds the board among the window manager's views, checks
 * the notice, text size and colour on it, and stops the live at the end.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellalia.BrowseSupport;
import com.vellalia.ScreenLive;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.LivePrepareInfo;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.JustifyTextView;
import com.vellalia.app.widget.ProfileItem;
import com.vellalia.recorder.R;
import com.vellalia.recorder.live.LiveRecorder;
import com.vellalia.ui.LivingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The live settings (bitrate, float window, float board) and the room notice, from LivingActivity; the notice on the float board of a live. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenLive.Microphone.class)
public class LivingSettingFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LivingActivity living;
    private ScreenLive live;

    @After
    public void tearDown() {
        // Closes the live that openSettings opened, after each test.
        live.close();
    }

    private ArbitraryFragmentActivity openSettings(String phone) throws Exception {
        live = new ScreenLive();
        TestServer.loginNewUser(phone, "主播七六");
        // The LivingActivity is kept because later checks read settings and views through it.
        living = live.open();
        living.findViewById(R.id.layout_live_setting).performClick();
        // The settings click only records a started intent; nextFragment hands it over for
        // building the LivingSettingFragment screen.
        return Robolectric.buildActivity(ArbitraryFragmentActivity.class,
                BrowseSupport.nextFragment(LivingSettingFragment.class)).setup().get();
    }

    private static String content(ArbitraryFragmentActivity screen, int id) {
        // Reads the value text the ProfileItem shows beside its label.
        return ((ProfileItem) screen.findViewById(id)).getContent().getText().toString();
    }

    @Test
    public void bitrateAndFloatWindowSettings() throws Exception {
        ArbitraryFragmentActivity settings = openSettings("13970000041");
        // the bitrate picked here is the one the next live is started with
        settings.findViewById(R.id.include_living_quality).performClick();
        AlertDialog quality = ShadowAlertDialog.getLatestAlertDialog();
        // The third item of the quality dialog is the one shown as "高".
        shadowOf(quality).clickOnItem(2);
        assertEquals("高", content(settings, R.id.include_living_quality));
        LivePrepareInfo info = new LivePrepareInfo();
        // A fresh LivePrepareInfo carries no bitrate of its own, so the "v-bitRate" line of
        // 1500000 comes from the stored choice.
        assertTrue(LiveRecorder.buildStartConfig(living, info).contains("v-bitRate:1500000\r\n"));

        // the overlay check finds no window permission; the item leads to the system's app settings
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(PreferenceService.getInstance().isFloatWindowPermission());
        assertEquals(app.getString(R.string.float_window_denied), content(settings, R.id.include_float_window));
        Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        // Registers a handler for the app details intent so it resolves on Robolectric's package
        // manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(appSettings, new ResolveInfo());
        settings.findViewById(R.id.include_float_window).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_setting).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // filterEquals compares action, data, type, class and categories and ignores extras.
        assertTrue(appSettings.filterEquals(opened));
    }

    @Test
    public void roomNoticeShowsOnTheFloatBoardOfALive() throws Exception {
        ArbitraryFragmentActivity settings = openSettings("13970000042");
        settings.findViewById(R.id.include_room_board).performClick();
        ArbitraryFragmentActivity notice = Robolectric.buildActivity(ArbitraryFragmentActivity.class,
                BrowseSupport.nextFragment(RoomNoticeFragment.class)).setup().get();
        EditText edit = (EditText) notice.findViewById(R.id.et_notice);
        // 501 copies of one character, one over the limit, as the counter below shows.
        edit.setText(String.join("", Collections.nCopies(501, "字")));
        assertEquals("501/500", ((TextView) notice.findViewById(R.id.tv_text_limit)).getText().toString());
        notice.findViewById(R.id.btn_save_notice).performClick();
        // The over-long notice is refused with a toast, and the screen stays open.
        TestServer.waitUntil("refused", () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(notice.isFinishing());

        edit.setText("欢迎来到我的直播间");
        notice.findViewById(R.id.btn_save_notice).performClick();
        // A valid notice closes the screen once it is saved.
        TestServer.waitUntil("saved", notice::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        User user = PreferenceService.getInstance().loadUser();
        // The saved notice is stored on the local user and in the server profile's "board".
        assertEquals("欢迎来到我的直播间", user.getBoard());
        assertEquals("欢迎来到我的直播间", BrowseSupport.call(false, "profile/" + user.getUid(), new RequestParams())
                .get("board").getAsString());

        // the float board: auto show, text size and colour are kept; a live shows the notice on it
        settings.findViewById(R.id.include_float_board).performClick();
        ArbitraryFragmentActivity board = Robolectric.buildActivity(ArbitraryFragmentActivity.class,
                BrowseSupport.nextFragment(FloatBoardViewSettingFragment.class)).setup().get();
        board.findViewById(R.id.switch_auto_show).performClick();
        ((SeekBar) board.findViewById(R.id.seekbar_text_size)).setProgress(6);
        ViewGroup colors = (ViewGroup) board.findViewById(R.id.layout_colors);
        // The third swatch; its colour #ec3d3e is checked on the board below.
        colors.getChildAt(2).findViewById(R.id.iv_color).performClick();
        assertTrue(((TextView) board.findViewById(R.id.tv_text_size)).getText().toString().contains("14"));
        // Empties every entry listed so far, so later requests from the live are not mixed with
        // the settings screens.
        while (shadowOf(living).getNextStartedActivityForResult() != null) {
            // the settings screens are listed there too, before the live's capture request
        }
        live.start(living, "公告浮层的直播间");
        JustifyTextView shown = null;
        // Scans every view Robolectric's window manager holds; the last one whose tv_content is a
        // JustifyTextView is taken as the board.
        for (View w : ((ShadowWindowManagerImpl) shadowOf(app.getSystemService(WindowManager.class))).getViews()) {
            if (w.findViewById(R.id.tv_content) instanceof JustifyTextView) {
                shown = (JustifyTextView) w.findViewById(R.id.tv_content);
            }
        }
        assertEquals("欢迎来到我的直播间", shown.getText().toString());
        // 14 sp is converted to pixels with the display metrics and compared within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, app.getResources().getDisplayMetrics()),
                shown.getTextSize(), 0.01f);
        assertEquals(Color.parseColor("#ec3d3e"), shown.getCurrentTextColor());
        // a colour picked while the board shows reaches it
        colors.getChildAt(3).findViewById(R.id.iv_color).performClick();
        assertEquals(Color.parseColor("#00c0ff"), shown.getCurrentTextColor());

        // Stopping asks for confirmation, and the start layout shows again once the live has
        // stopped.
        living.findViewById(R.id.tv_stop_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msgOk).performClick();
        live.waitUntil("stopped", () -> living.findViewById(R.id.layout_start).getVisibility() == View.VISIBLE);
    }
}
