/*
 * Publishes three videos under different tags and opens one tag's video list. `publish` takes a
 * storage token, uploads the title's bytes under the token's key, and then registers the video
 * with its tags. `open` sets the list's static keyword before launching, passes the tag path as an
 * argument, and waits for loading to finish. Only the two videos carrying the opened tag appear,
 * side by side in a single row, newest first.
 */
package com.vellalia.app.fragments;

import static com.vellalia.BrowseSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.service.upload.UploadInitializer;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** A tag's videos (VideoMoreFragment), two to a row. */
@RunWith(RobolectricTestRunner.class)
public class VideoMoreFragmentTest {

    /** Uploads a small file and publishes it under the tag, as the upload service does. */
    private static void publish(String title, String tag) {
        // The token response supplies both the storage key and the upload token used just below.
        JsonObject token = call(false, "qiniu/video/token", new RequestParams());
        String key = token.get("save_key").getAsString();
        // The title's bytes serve as the file content; the upload must report success before the
        // video is registered.
        assertTrue(UploadInitializer.getUploader().syncPut(title.getBytes(StandardCharsets.UTF_8), key,
                token.get("uptoken").getAsString(), null).isOK());
        RequestParams params = new RequestParams();
        params.put("title", title);
        params.put("pkg", tag);
        params.put("key", key);
        // The pkg field takes the tags as a comma-separated list, so a video can carry more than
        // one tag.
        call(true, "video/new", params);
    }

    private static ListView open(String keyword, String tagPath) {
        // The keyword is a static field read by the fragment, so it must be set before launching;
        // it becomes the action-bar title.
        VideoMoreFragment.keyword = keyword;
        Bundle args = new Bundle();
        args.putString("extra_video_tag", tagPath);
        ArbitraryFragmentActivity screen = MeScreens.open(host -> FragmentLauncher.startFragment(host,
                VideoMoreFragment.class, args));
        assertEquals(keyword, ((TextView) screen.findViewById(R.id.actionbar_text)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // The list is read only after the refresh layout stops refreshing, that is, once the first
        // load is done.
        TestServer.waitUntil("tag videos", () -> !((android.support.v4.widget.SwipeRefreshLayout)
                screen.findViewById(R.id.refresh_layout)).isRefreshing());
        return list;
    }

    @Test
    public void tagShowsItsVideosTwoToARow() {
        TestServer.loginNewUser("13911000021", "标签主");
        publish("第一关", "王者荣耀");
        publish("第二关", "王者荣耀,攻略");
        publish("别的游戏", "跑酷");

        ListView list = open("王者荣耀", "video/tag/王者荣耀");
        // The two videos tagged with the game fill one row of two; the third video has another
        // tag, so footers aside the count is 1.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        View row = VideoManagerTest.row(list, 0);
        View first = row.findViewById(R.id.include_one);
        View second = row.findViewById(R.id.include_two);
        // The newer upload fills the first cell, so the list runs newest first.
        assertEquals("第二关", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("第一关", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("标签主", ((TextView) second.findViewById(R.id.tv_username)).getText().toString());
    }
}
