/*
 * Takes one recorded video file through the video manager's three lists. The local tab lists the
 * file, previews it and sends it to the editor. The editor queues the upload, and the manager's
 * upload tab follows it to success at 100%. The published tab, once refreshed, shows the titled
 * video and opens its detail screen. Finally the server is checked to hold the uploaded bytes. The
 * static `text` and `row` helpers are reused by other tests in the package.
 */
package com.vellalia.app.fragments;

import static com.vellalia.BrowseSupport.fragment;
import static com.vellalia.BrowseSupport.nextFragment;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.TestServer;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.UploadInfo;
import com.vellalia.app.bean.UploadStatue;
import com.vellalia.app.bean.Video;
import com.vellalia.app.service.upload.UploadVideoService;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

/** A recorded video goes from the video manager's local list through the editor to the server and the published list. */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at the position, once the list has laid out its rows. */
    static View row(ListView list, int position) {
        // Lays the list out at a fixed 720 by 1200 size so the ListView creates child views;
        // getChildAt counts from the first visible row, so the position matches the adapter
        // position only while the list is at the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list.getChildAt(position);
    }

    @Test
    public void localVideoIsUploadedAndListedAsPublished() throws Exception {
        StubServer server = TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.loginNewUser("13911000001", "视频主");
        File clip = new File(VideoEditFragment.getVideoDir(), "clip.mp4");
        clip.getParentFile().mkdirs();
        byte[] bytes = "a recorded game video".getBytes(StandardCharsets.UTF_8);
        Files.write(clip.toPath(), bytes);

        // VideoManagerFragment is an activity here; the controller is kept so its lifecycle can be
        // ended after the upload click.
        ActivityController<VideoManagerFragment> opened = Robolectric.buildActivity(VideoManagerFragment.class).setup();
        VideoManagerFragment manager = opened.get();
        // Exactly one file sits in the video directory, so the local tab count is "1".
        assertEquals("1", text(manager, R.id.tab2_countText));
        manager.findViewById(R.id.tab2_container).performClick();
        ListView local = (ListView) fragment(manager, VideoEditFragment.class).getView().findViewById(R.id.lv_videos);
        // The local row shows the file name in its time field.
        assertEquals("clip.mp4", ((TextView) row(local, 0).findViewById(R.id.tv_create_time)).getText().toString());
        row(local, 0).findViewById(R.id.iv_video_thumbnail).performClick();
        ArbitraryFragmentActivity preview = Robolectric.buildActivity(ArbitraryFragmentActivity.class,
                nextFragment(VideoPreviewFragment.class)).setup().get();
        assertEquals("clip.mp4", text(preview, R.id.actionbar_text));
        row(local, 0).findViewById(R.id.iv_upload).performClick();
        // Tapping upload finishes the manager, so it is destroyed before the editor is built.
        assertTrue(manager.isFinishing());
        opened.pause().stop().destroy();

        ArbitraryFragmentActivity editor = Robolectric.buildActivity(ArbitraryFragmentActivity.class,
                nextFragment(VideoEditorFragment.class)).setup().get();
        // The editor prefills the title with the file name; the test replaces it before uploading.
        assertEquals("clip.mp4", ((EditText) editor.findViewById(R.id.edit_title)).getText().toString());
        ((EditText) editor.findViewById(R.id.edit_title)).setText("第一关通关");
        editor.findViewById(R.id.tv_upload).performClick();
        TestServer.waitUntil("upload queued", editor::isFinishing);
        Intent upload = TestServer.nextStartedService(UploadVideoService.class);
        assertTrue(editor.isFinishing());

        // The manager, opened again, follows the upload on its first page.
        VideoManagerFragment again = Robolectric.buildActivity(VideoManagerFragment.class).setup().get();
        // Runs the queued upload with the editor's intent (flags 0, start id 1) after the new
        // manager is open, so the manager can observe the upload as it runs.
        Robolectric.buildService(UploadVideoService.class, upload).create().startCommand(0, 1);
        ListView uploads = (ListView) fragment(again, VideoUploadFragment.class).getView().findViewById(R.id.lv_videos);
        // Waits for a single upload entry whose status equals the success value.
        TestServer.waitUntil("upload done", () -> uploads.getAdapter().getCount() == 1
                && ((UploadInfo) uploads.getAdapter().getItem(0)).getStatue() == UploadStatue.success.getValue());
        assertEquals("1", text(again, R.id.tab0_countText));
        assertEquals("100%", ((TextView) row(uploads, 0).findViewById(R.id.tv_progress)).getText().toString());

        // Pulling the published list shows the new video; its row opens the detail.
        VideoListFragment published = fragment(again, VideoListFragment.class);
        // The published list loads only on refresh; the tab count becomes "1" once the new video
        // arrives.
        published.onRefresh();
        TestServer.waitUntil("published list", () -> "1".equals(text(again, R.id.tab1_countText)));
        ListView list = (ListView) published.getView().findViewById(R.id.list_view);
        View videoRow = row(list, 0);
        assertEquals("第一关通关", ((TextView) videoRow.findViewById(R.id.tv_title)).getText().toString());
        // ll_one is the row's first video cell; clicking it opens the detail with the Video under
        // "extra_video".
        videoRow.findViewById(R.id.ll_one).performClick();
        Intent detail = nextFragment(VideoDetailFragment.class);
        Video video = (Video) detail.getBundleExtra(ArbitraryFragmentActivity.EXTRAS_BUNDLE).getSerializable("extra_video");
        ArbitraryFragmentActivity detailScreen = Robolectric.buildActivity(ArbitraryFragmentActivity.class, detail).setup().get();
        assertEquals("视频主", text(detailScreen, R.id.tv_user));
        // The server's stored file for that id must match the bytes written at the start.
        assertArrayEquals(bytes, server.videoFile(Integer.parseInt(video.getId())));
    }
}
