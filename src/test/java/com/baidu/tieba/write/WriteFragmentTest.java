/*
 * Opens the forum's write page under Robolectric as a signed-in user and fills it through its
 * fields and tool buttons. The first test posts a thread with an emotion and a picture, then
 * checks it twice: as the top row of the forum list, and by reading the thread's first floor from
 * the server. The second test leaves the page with unsent text, keeps the draft in the dialog and
 * reopens the page to find it filled in. openWrite is shared: it waits for the forum to load
 * before tapping, and for the write page to appear after tapping.
 */
package com.baidu.tieba.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ForumScreens;
import com.baidu.tieba.frs.FrsActivity;
import com.baidu.tieba.frs.FrsFragment;
import com.google.gson.JsonObject;
import com.vellalia.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A new thread with title, emotion and picture shows in the forum; a draft is kept. */
@RunWith(RobolectricTestRunner.class)
public class WriteFragmentTest {

    private static WriteFragment openWrite(FrsActivity activity) {
        FrsFragment frs = ForumScreens.page(activity, FrsFragment.class);
        // The forum name is awaited first; the text to tap is only looked for once the forum page
        // has loaded.
        TestServer.waitUntil("forum", () -> ((TextView) ForumScreens.view(frs, "frs_forum_name")).length() > 0);
        ForumScreens.text(frs.getView(), "发表新帖").performClick();
        TestServer.waitUntil("write page", () -> ForumScreens.page(activity, WriteFragment.class) != null);
        return ForumScreens.page(activity, WriteFragment.class);
    }

    @Test
    public void newThreadWithEmotionAndPictureShowsInForum() {
        String forum = "W12发帖吧";
        AccountData me = ForumScreens.signIn(ForumScreens.account("13920000031", "发帖W12"));
        FrsActivity activity = ForumScreens.open(forum);
        WriteFragment write = openWrite(activity);

        write.mPostTitle.setText("带图的新帖");
        write.mPostContent.requestFocus();
        write.mPostContent.setText("看这张图");
        // The content has four characters, so selection 4 puts the cursor at its end and the
        // emotion is inserted after the typed text.
        write.mPostContent.setSelection(4);
        ViewGroup tools = write.mWriteToolButtonContainer;
        tools.getChildAt(0).performClick();
        // Runs 300 ms of main-looper time so work posted by the tool click has run before the
        // first item in the tool group is tapped.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ((ViewGroup) ((ViewGroup) write.mToolGroup).getChildAt(0)).getChildAt(0).performClick();
        String withEmotion = write.mPostContent.getText().toString();
        // The inserted emotion appears as text beginning with "#(" right after the typed words.
        assertTrue(withEmotion, withEmotion.startsWith("看这张图#("));

        tools.getChildAt(1).performClick();
        // Item 1 of the tool's dialog leads to the gallery pick checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A file Uri handed back as RESULT_OK stands for the user's pick, and the page adds one
        // entry to writeImagesInfo.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(ForumScreens.picture("w12-new"))));
        assertEquals(1, write.writeImagesInfo.size());

        write.mPost.performClick();
        TestServer.waitUntil("forum again", () -> ForumScreens.page(activity, FrsFragment.class) != null);
        ListView list = (ListView) ForumScreens.view(ForumScreens.page(activity, FrsFragment.class), "frs_list");
        TestServer.waitUntil("new thread", () -> list.getAdapter().getCount() > 0);
        // The newly posted thread is expected at position 0, the top of the list.
        ThreadData thread = (ThreadData) list.getAdapter().getItem(0);
        assertEquals("带图的新帖", thread.getTitle());
        assertEquals(1, thread.getMedia().size());
        JsonObject first = ForumScreens.call("c/f/pb/page", me, "kz", thread.getTid())
                .getAsJsonArray("post_list").get(0).getAsJsonObject();
        // The first content element holds the text exactly as typed, emotion included.
        assertEquals(withEmotion, first.getAsJsonArray("content").get(0).getAsJsonObject().get("text").getAsString());
        // A second content element follows the text and must have type 8.
        assertEquals(8, first.getAsJsonArray("content").get(1).getAsJsonObject().get("type").getAsInt());
    }

    @Test
    public void savedDraftComesBack() {
        ForumScreens.signIn(ForumScreens.account("13920000032", "草稿W12"));
        FrsActivity activity = ForumScreens.open("W12草稿吧");
        WriteFragment write = openWrite(activity);
        // With title and content empty the post button is off; a title alone turns it on.
        assertFalse(write.mPost.isEnabled());
        write.mPostTitle.setText("没写完的标题");
        assertTrue(write.mPost.isEnabled());
        write.mPostContent.setText("没写完的正文");
        write.mBack.performClick();
        // The positive button of the draft dialog keeps the draft before the page closes.
        write.mDraftDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil("forum again", () -> ForumScreens.page(activity, FrsFragment.class) != null);

        // A fresh write page must come back filled in from the kept draft.
        WriteFragment again = openWrite(activity);
        assertEquals("没写完的标题", again.mPostTitle.getText().toString());
        assertEquals("没写完的正文", again.mPostContent.getText().toString());
    }
}
