/*
 * Checks a game center row's download button against a download service shadow that fetches each
 * request at once, from the test server, when the active network allows it. gameRow binds a game
 * whose download URL points at an APK on the server and returns the row's button, and useNetwork
 * sets the active network type. Over Wi-Fi the first tap enqueues and fetches the file and the
 * second tap starts the installer on it. Over mobile data the request stays pending, so a second
 * tap starts nothing.
 */
package com.vellalia.app.adapter.row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.gson.Gson;
import com.vellalia.TestServer;
import com.vellalia.app.bean.Games;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

/** A game center row's download button fetches the game over Wi-Fi and a second tap installs it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameCenterDownloadTest.SystemDownloads.class)
public class GameCenterDownloadTest {

    /**
     * The system's download service: fetches an enqueued request at once when its network is up.
     * Its ids start at 1, as the system's do.
     */
    @Implements(DownloadManager.class)
    public static class SystemDownloads extends ShadowDownloadManager {
        /**
         * Download id to fetched file; only requests that were actually fetched have an entry.
         */
        private final Map<Long, File> files = new HashMap<>();

        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            // The base shadow's ids are offset by one, so its first id 0 becomes 1; query undoes
            // the offset with id - 1.
            long id = super.enqueue(request) + 1;
            ShadowRequest shadow = Shadow.extract(request);
            NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Wi-Fi only means the allowed types are exactly NETWORK_WIFI; any other setting lets
            // any connected network fetch.
            boolean wifiOnly = shadow.getAllowedNetworkTypes() == DownloadManager.Request.NETWORK_WIFI;
            // With no active network, or a Wi-Fi-only request on mobile, nothing is fetched and
            // the id has no file.
            if (network != null && (!wifiOnly || network.getType() == ConnectivityManager.TYPE_WIFI)) {
                // The file is named after the URL's last path segment in the cache dir, e.g.
                // .../apk/king.apk becomes king.apk.
                File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), shadow.getUri().getLastPathSegment());
                try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    // Any failure to fetch stops the test at once instead of leaving a pending
                    // download.
                    throw new IllegalStateException(e);
                }
                files.put(id, file);
            }
            // The id is returned even when nothing was fetched, so later queries report that
            // download as pending.
            return id;
        }

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID,
                    DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_LOCAL_FILENAME});
            // Ids the base shadow never handed out are skipped, so the cursor has rows only for
            // known downloads.
            for (long id : ((ShadowQuery) Shadow.extract(query)).getIds()) {
                if (getRequest(id - 1) != null) {
                    File file = files.get(id);
                    // A fetched id reports success with its file path; an unfetched one reports
                    // pending with a null file name.
                    cursor.addRow(new Object[]{id, file != null ? DownloadManager.STATUS_SUCCESSFUL
                            : DownloadManager.STATUS_PENDING, file != null ? file.getAbsolutePath() : null});
                }
            }
            return cursor;
        }
    }

    /**
     * The game is built from JSON whose download URL points at the named file under the server's
     * apk path, then bound to a new row in a plain activity; the row's download button is
     * returned.
     */
    private View gameRow(String apk) {
        Games.GamesEntity game = new Gson().fromJson("{\"title\": \"王者荣耀\", \"download_url\": \""
                + TestServer.get().getBaseUrl() + "apk/" + apk + "\"}", Games.GamesEntity.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = GameCenterRowAdapter.create(activity);
        GameCenterRowAdapter.bindView(row, game, activity);
        return row.findViewById(R.id.btn_down);
    }

    private void useNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as connected with the given type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void downloadOverWifiThenSecondTapOpensInstaller() throws Exception {
        useNetwork(ConnectivityManager.TYPE_WIFI);
        View download = gameRow("king.apk");
        download.performClick();
        // The first tap only enqueues, so no activity has started yet.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        download.performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("king.apk", apk.getName());
        byte[] bytes = Files.readAllBytes(apk.toPath());
        // The fetched file starts with the bytes 'P' 'K', the zip signature an APK carries.
        assertTrue(bytes.length > 0 && bytes[0] == 'P' && bytes[1] == 'K');
    }

    @Test
    public void onMobileDataTheDownloadWaitsForWifi() {
        useNetwork(ConnectivityManager.TYPE_MOBILE);
        View download = gameRow("queen.apk");
        download.performClick();
        // Over mobile data the download stays pending, so the second tap starts no installer.
        download.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
