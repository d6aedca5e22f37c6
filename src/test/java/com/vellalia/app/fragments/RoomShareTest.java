package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.vellalia.TestServer;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A viewer shares the room from the player's share button; the done share counts as the share task. */
@RunWith(RobolectricTestRunner.class)
public class RoomShareTest {

    /** Opens the share sheet from the player's top bar and taps the entry with the text. */
    private static void share(RoomScreen screen, String entry) {
        screen.activity.findViewById(R.id.topbar_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gv_share);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (entry.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
                return;
            }
        }
        throw new AssertionError("no share entry " + entry);
    }

    @Test
    public void shareReportsTaskAndCopiesLink() {
        int roomId = RoomScreen.anchorLive("13960000041", "分享主播");
        User fan = RoomScreen.viewer("13960000042", "分享观众", 0);
        RoomScreen screen = RoomScreen.open(roomId);

        share(screen, "微信");
        TestServer.waitUntil("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.waitUntil("task reported", () -> TestServer.get().taskCount(fan.getUid(), "share_video") == 1);

        // Weibo: without a stored token the Weibo sign-in runs, then the post goes out with the room's text.
        ShadowToast.reset();
        share(screen, "新浪微博");
        TestServer.waitUntil("posted", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowLog.getLogsForTag("AsyncWeiboRunner").stream().anyMatch(l -> l.msg.contains("分享主播")));

        share(screen, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://live.example/room/" + roomId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
