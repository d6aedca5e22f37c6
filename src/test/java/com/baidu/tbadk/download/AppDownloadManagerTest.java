/*
 * Drives app downloads through the forum UI and the download-directory scan, under Robolectric and
 * against the local TestServer. The first test taps an offered app's download button and confirms
 * the dialog. It then pumps the paused main looper until an install activity starts, checking the
 * notification, the button label and the saved APK. The second test plants an APK file and listens
 * on the message center for the scan's result.
 */
package com.baidu.tbadk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageCenter;
import com.baidu.adp.framework.listener.CustomListener;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.tbadk.core.data.DownloadSource;
import com.baidu.tbadk.core.util.StorageUtil;
import com.baidu.tieba.ForumScreens;
import com.baidu.tieba.frs.FrsActivity;
import com.baidu.tieba.frs.FrsFragment;
import com.vellalia.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

/** An app offered in the forum downloads from the server with a notification, then installs. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadManagerTest {

    @Test
    public void offeredAppDownloadsAndInstalls() throws Exception {
        // Reports external storage as mounted, since both tests use StorageUtil's download
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestServer.get().offerForumApp("W12游戏吧", "W12小游戏", "com.w12.game");
        ForumScreens.signIn(null);
        FrsActivity activity = ForumScreens.open("W12游戏吧");
        ListView list = (ListView) ForumScreens.view(ForumScreens.page(activity, FrsFragment.class), "frs_list");
        TestServer.waitUntil("app row", () -> list.getAdapter().getCount() > 0);
        DownloadSource app = (DownloadSource) list.getAdapter().getItem(0);
        assertEquals("com.w12.game", app.packageName);

        // The row's second child is its action button, which reads "下载" (download) before anything
        // starts.
        TextView button = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        // Tapping download raises a confirmation dialog, and its positive button is what starts
        // the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        NotificationManager notices = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        File apk = new File(StorageUtil.getDownloadDir(), "W12小游戏.apk");
        String notice = null;
        long end = System.currentTimeMillis() + 15000;
        // Runs main-looper tasks one at a time, sleeping 10 ms when idle, until an activity start
        // is recorded or 15 seconds pass. Each pass keeps the title of the last posted
        // notification, so the in-progress notice is caught even though none remains at the end.
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
            for (Notification n : shadowOf(notices).getAllNotifications()) {
                notice = n.extras.getString(Notification.EXTRA_TITLE);
            }
        }
        // The last title seen before the install activity started must be "正在下载" (downloading).
        assertEquals("正在下载", notice);
        TestServer.waitUntil("install button", () -> "安装".equals(
                ((TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1)).getText().toString()));
        // Once the button reads "安装" (install), no notification may remain.
        assertTrue(shadowOf(notices).getAllNotifications().isEmpty());
        // The served APK carries assets/name.txt holding "com.w12.game.apk". Reading it back
        // proves the file saved under the app's name is the one the server sent.
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("com.w12.game.apk", new String(zip.getInputStream(zip.getEntry("assets/name.txt")).readAllBytes(), "UTF-8"));
        }
        // The activity started at the end is the install request: ACTION_VIEW with the APK MIME
        // type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** An app whose package is already saved where downloads go is reported as on disk. */
    @Test
    public void scanFindsAnAppAlreadyDownloaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(StorageUtil.getDownloadDir()).mkdirs();
        // The file is named from the package with its dots turned into underscores, and the scan
        // is expected to find it with no download at all.
        new File(StorageUtil.getDownloadDir(), "com_w12_game.apk").createNewFile();
        DownloadSource app = new DownloadSource();
        app.packageName = "com.w12.game";
        app.downloadUrl = "http://localhost/apps/w12-1.0.apk?from=frs";
        List<DownloadItem> found = new ArrayList<>();
        // Collects whatever is posted under message id 2003122, which the test takes as the scan's
        // result.
        MessageCenter.getInstance().registerListener(new CustomListener(2003122) {
            @Override
            public void onMessage(ResponsedMessage<?> message) {
                found.addAll(((DownloadMessage) message).getData());
            }
        });
        AppDownloadManager.getInstance().startScan(new ArrayList<>(Collections.singletonList(app)));
        // Each poll drains the main looper, so the posted result message reaches the listener.
        TestServer.waitUntil("scan", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !found.isEmpty();
        });
        assertEquals("com.w12.game", found.get(0).getId());
        assertEquals(3, found.get(0).getStatus());
    }
}
