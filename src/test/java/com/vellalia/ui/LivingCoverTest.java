/*
 * Checks the room cover flow. From Main's living status the test opens LivingActivity and chooses
 * the album in the cover dialog. It answers the gallery pick with a content URI and answers the
 * crop by writing bytes to the crop's output file. It then waits for the cover checkbox and
 * compares the server's uploaded file with those bytes, the room's snapshot with the stored cover
 * URL, and checks the use-cover preference. startedForResult drains the activity's for-result
 * starts until one has the wanted action.
 */
package com.vellalia.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;

import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The room cover picked from the gallery, cropped, uploaded to the server and set on the room. */
@RunWith(RobolectricTestRunner.class)
public class LivingCoverTest {

    /** The next screen the activity started for a result with this action. */
    private static Intent startedForResult(Activity activity, String action) {
        // A one-element array lets the lambda keep the match, since a lambda may only capture
        // effectively final locals.
        Intent[] found = new Intent[1];
        TestServer.waitUntil(action, () -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            // Starts with another action are consumed and dropped, and the first match ends the
            // wait because found[0] is then non-null.
            found[0] = next != null && action.equals(next.intent.getAction()) ? next.intent : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void pickedCoverIsUploadedAndShownOnTheRoom() throws Exception {
        User user = TestServer.loginNewUser("13970000021", "主播七四");
        Application app = RuntimeEnvironment.getApplication();
        // Tapping the living status records a start of LivingActivity, and the activity is built
        // from that intent.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.layout_living_status).performClick();
        LivingActivity living = Robolectric.buildActivity(LivingActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();

        living.findViewById(R.id.cover_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_album).performClick();
        Intent pick = startedForResult(living, Intent.ACTION_PICK);
        shadowOf(living).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        // the system's crop screen writes the cropped picture where the app asked
        Intent crop = startedForResult(living, "com.android.camera.action.CROP");
        // The app chooses where the crop is written through EXTRA_OUTPUT, and the test writes
        // there.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A short byte array whose exact bytes are compared below with the server's stored copy.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 7, 4};
        try (FileOutputStream f = new FileOutputStream(new File(out.getPath()))) {
            f.write(picture);
        }
        // No data intent is sent back: the result only reports that the crop finished, so the file
        // must already be in place.
        shadowOf(living).receiveResult(crop, Activity.RESULT_OK, null);

        // The checkbox is ticked only after the upload completes.
        TestServer.waitUntil("cover set", () -> ((CheckBox) living.findViewById(R.id.cover_select_cb)).isChecked());
        assertEquals(living.getString(R.string.cover_upload_success), ShadowToast.getTextOfLatestToast());
        String cover = PreferenceService.getInstance().loadUser().getRoom_cover();
        // The part of the cover URL after /files/, which is 7 characters long, is the server's
        // file key. Example: .../files/cover/a.png gives cover/a.png.
        assertArrayEquals(picture, TestServer.get().uploadedFile(cover.substring(cover.indexOf("/files/") + 7)));
        int roomId = TestServer.get().roomOf(user.getUid());
        // The room's snapshot on the server must equal the cover URL stored for the user.
        assertEquals(cover, BrowseSupport.call(false, "room/" + roomId, new RequestParams()).get("snapshot").getAsString());
        assertTrue(PreferenceService.getInstance().isUseCover());
    }
}
