/*
 * Opens the video editor the way a local video row's upload button does, ticks the watermark box
 * and uploads. On success the editor writes a copy of the file with a watermark-named suffix,
 * queues that copy with the title and game package on the upload service, and finishes. When the
 * source file does not exist, the editor shows a failure toast, starts no upload and keeps its
 * upload button usable.
 */
package com.vellalia.app.fragments;

import static com.vellalia.BrowseSupport.nextFragment;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.vellalia.TestServer;
import com.vellalia.app.adapter.row.LocalVideoListRowAdapter;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.LocalVideoInfo;
import com.vellalia.app.service.upload.UploadVideoService;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The editor, opened from a local video's upload button, burns the game's name in through the native editor. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {

    /**
     * Used to resolve the expected failure message from resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the editor as a local video row's upload button does, for a recording of the game. */
    private ArbitraryFragmentActivity openEditor(File video) {
        // Builds the row's data from JSON with only the game's display name and package set; the
        // video path is added next.
        LocalVideoInfo info = new Gson().fromJson("{\"appName\": \"王者荣耀\", \"gamePkg\": \"com.game.king\"}",
                LocalVideoInfo.class);
        info.setVideoPath(video.getAbsolutePath());
        // A plain activity is enough to inflate and bind a row outside any list.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        View row = LocalVideoListRowAdapter.createView(list);
        LocalVideoListRowAdapter.bindView(list, row, info, null);
        // The upload button starts an activity hosting VideoEditorFragment; nextFragment returns
        // that intent.
        row.findViewById(R.id.iv_upload).performClick();
        return Robolectric.buildActivity(ArbitraryFragmentActivity.class, nextFragment(VideoEditorFragment.class))
                .setup().get();
    }

    /**
     * The watermark box must be visible for this video before it can be ticked; the title is
     * replaced before upload.
     */
    private void uploadWithWatermark(ArbitraryFragmentActivity editor) {
        CheckBox watermark = (CheckBox) editor.findViewById(R.id.cb_watermark);
        assertEquals(View.VISIBLE, watermark.getVisibility());
        watermark.setChecked(true);
        ((EditText) editor.findViewById(R.id.edit_title)).setText("五杀集锦");
        editor.findViewById(R.id.tv_upload).performClick();
    }

    @Test
    public void watermarkedCopyIsQueuedForUpload() throws Exception {
        TestServer.loginNewUser("13911000011", "剪辑师");
        File video = new File(VideoEditFragment.getVideoDir(), "king.mp4");
        video.getParentFile().mkdirs();
        // The file holds plain text, and the first test expects the edited copy to contain exactly
        // these bytes.
        byte[] bytes = "recorded frames".getBytes(StandardCharsets.UTF_8);
        Files.write(video.toPath(), bytes);

        ArbitraryFragmentActivity editor = openEditor(video);
        uploadWithWatermark(editor);
        TestServer.waitUntil("upload queued", editor::isFinishing);
        Intent upload = TestServer.nextStartedService(UploadVideoService.class);
        File edited = new File(upload.getStringExtra("videoPath"));
        // The queued copy is the source name with "_wm" before the extension: king.mp4 becomes
        // king_wm.mp4.
        assertEquals("king_wm.mp4", edited.getName());
        assertArrayEquals(bytes, Files.readAllBytes(edited.toPath()));
        assertEquals("五杀集锦", upload.getStringExtra("extra_video_name"));
        // The game package from the row's data is passed to the upload as extra_app_pkgName.
        assertEquals("com.game.king", upload.getStringExtra("extra_app_pkgName"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void failedEditShowsMessageAndQueuesNothing() {
        // gone.mp4 is never written, so editing it fails.
        ArbitraryFragmentActivity editor = openEditor(new File(VideoEditFragment.getVideoDir(), "gone.mp4"));
        uploadWithWatermark(editor);
        TestServer.waitUntil("toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.video_edit_failed), ShadowToast.getTextOfLatestToast());
        // A failed edit must leave no UploadVideoService start behind.
        assertNull(TestServer.nextStartedService(UploadVideoService.class));
        assertTrue(editor.findViewById(R.id.tv_upload).isClickable());
    }
}
