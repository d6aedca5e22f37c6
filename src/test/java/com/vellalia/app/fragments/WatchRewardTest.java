/*
 * Walks a new viewer through both room rewards. The viewer first gets the first-time gift dialog
 * and 100 coins. Then, once the watch time is reached, the viewer claims the watch reward through
 * a captcha dialog. A wrong code is refused without paying and the dialog stays open; the right
 * code pays 10 more and closes the dialog. The server's watch-time threshold is set to zero for
 * the test and restored afterwards.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.vellalia.TestServer;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.GiftDialog;
import com.vellalia.app.widget.VerifyCodeDialog;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

import stubserver.StubServer;

/** A new viewer gets the first-time reward in a room, then the watch-time reward behind a captcha. */
@RunWith(RobolectricTestRunner.class)
public class WatchRewardTest {

    @Test
    public void firstRewardThenWatchRewardWithCaptcha() {
        StubServer server = TestServer.get();
        // With a zero-second threshold the watch reward is due at once; the finally block puts
        // back 180 because the server is shared with other tests.
        server.setWatchRewardSeconds(0);
        try {
            int roomId = RoomScreen.anchorLive("13960000031", "奖励主播");
            User fan = RoomScreen.viewer("13960000032", "新观众", 0);
            // As LoginActivity marks a new user.
            PreferenceService.getInstance().setShowNewUserGift(true);
            RoomScreen screen = RoomScreen.open(roomId);
            LiveViewingDanmuFragment danmu = screen.danmu();

            TestServer.waitUntil("first reward", () -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
            assertEquals("获得100玩币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title))
                    .getText().toString());
            // The first reward credits 100 coins on the server, and the room's coin label shows
            // the same amount.
            assertEquals(100, server.coins(fan.getUid()));
            assertEquals("100", danmu.coinText.getText().toString());

            // The watch time is reached: the icon asks for the captcha, a wrong code is refused.
            TestServer.waitUntil("watch time reached", () -> danmu.watchStatus == 0);
            // The code is noted first, so the wait below can tell a freshly issued captcha from an
            // older one.
            String before = server.lastCaptchaCode();
            danmu.watchTimeButton.performClick();
            TestServer.waitUntil("captcha", () -> ShadowDialog.getLatestDialog() instanceof VerifyCodeDialog
                    && !Objects.equals(before, server.lastCaptchaCode()));
            Dialog captcha = ShadowDialog.getLatestDialog();
            EditText code = (EditText) captcha.findViewById(R.id.edit);
            // A code the server did not issue, so it must be refused.
            code.setText("####");
            captcha.findViewById(R.id.tv_ok).performClick();
            TestServer.waitUntil("refused", () -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            // The refusal pays nothing: the balance stays at 100 and the dialog stays open for
            // another try.
            assertEquals(100, server.coins(fan.getUid()));
            assertTrue(captcha.isShowing());

            code.setText(server.lastCaptchaCode());
            captcha.findViewById(R.id.tv_ok).performClick();
            TestServer.waitUntil("rewarded", () -> "领取成功，获得10玩币".equals(ShadowToast.getTextOfLatestToast()));
            // 100 from the first reward plus 10 for watching gives 110.
            assertEquals(110, server.coins(fan.getUid()));
            assertEquals("110", danmu.coinText.getText().toString());
            // After the claim the watch status moves from 0 to -1.
            assertEquals(-1, danmu.watchStatus);
            assertTrue(!captcha.isShowing());
        } finally {
            server.setWatchRewardSeconds(180);
        }
    }
}
