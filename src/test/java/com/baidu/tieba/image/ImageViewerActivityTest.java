/*
 * Posts a thread holding two uploaded pictures, opens it signed out and taps a picture, then
 * drives the full-screen viewer. The viewer must receive both picture URLs, grow by one through a
 * broadcast, and save the first picture to the public Pictures folder.
 */
package com.baidu.tieba.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tbadk.core.util.ImageSizeLoader;
import com.baidu.tieba.ForumScreens;
import com.baidu.tieba.pb.main.PbFragment;
import com.baidu.tiebasdk.TiebaSDK;
import com.vellalia.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

/**
 * A post's picture opens full screen among the thread's pictures, more pictures arrive by
 * broadcast, and it is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    @Test
    public void postPictureOpensAndIsSaved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AccountData author = ForumScreens.account("13920000041", "晒图W12");
        // The same generated PNG is uploaded twice, giving two picture ids for one post.
        String png = Base64.getEncoder().encodeToString(Files.readAllBytes(ForumScreens.picture("w12-viewer").toPath()));
        String picId = ForumScreens.call("c/s/uploadPicture", author, "pic", png).get("picId").getAsString();
        String secondId = ForumScreens.call("c/s/uploadPicture", author, "pic", png).get("picId").getAsString();
        // Each picture is placed in the post text by a #(pic,id) marker.
        ForumScreens.postThread(author, "W12看图吧", "晒图", "一张图#(pic," + picId + ")又一张#(pic," + secondId + ")");
        ForumScreens.signIn(null);
        PbFragment pb = ForumScreens.openThread(ForumScreens.open("W12看图吧"), 0);
        ListView list = (ListView) ForumScreens.view(pb, "pb_list");
        // More than one row is awaited before row 0 is laid out and searched.
        TestServer.waitUntil("floor", () -> list.getAdapter().getCount() > 1);

        ViewGroup content = (ViewGroup) ForumScreens.row(list, 0).findViewById(TiebaSDK.getResIdByName(pb.getActivity(), "post_content"));
        ImageView picture = null;
        // Keeps the last ImageView in the first floor's content, which the viewer later reports as
        // picture 2 of 2.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                picture = (ImageView) content.getChildAt(i);
            }
        }
        picture.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<String> urls = intent.getStringArrayListExtra("url");
        String url = urls.get(0);
        assertTrue(url, url.endsWith("files/forum/" + picId + ".jpg"));
        assertEquals(2, urls.size());

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        // The viewer labels its position as "index/count" and opens on "2/2"; the view found by
        // that text is then watched as the label changes.
        TextView index = ForumScreens.text(viewer.getWindow().getDecorView(), "2/2");
        // A "?3" suffix makes the third URL a distinct string that points to the same file.
        urls.add(url + "?3");
        viewer.sendBroadcast(new Intent(ImageViewerActivity.ACTION_UPDATE).putStringArrayListExtra("url", urls)
                .putExtra("index", 2));
        TestServer.waitUntil("third picture", () -> "3/3".equals(index.getText().toString()));
        // Returns to the first picture, the one whose URL must be cached before saving.
        viewer.imagePager.setCurrentItem(0, false);

        TestServer.waitUntil("picture loaded", () -> ImageSizeLoader.getCached(url) != null);
        ForumScreens.text(viewer.getWindow().getDecorView(), "保存").performClick();
        TestServer.waitUntil("saved", () -> viewer.saveImageTask == null && ShadowToast.getLatestToast() != null);
        assertEquals(viewer.getString(TiebaSDK.getStringIdByName(viewer, "tieba_save_image_to_album")),
                ShadowToast.getTextOfLatestToast());
        // The saved file lives in Pictures/tieba, named by the hex hash code of the picture URL
        // plus ".jpg".
        File saved = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tieba"),
                Integer.toHexString(url.hashCode()) + ".jpg");
        assertTrue(saved.length() > 0);
    }
}
