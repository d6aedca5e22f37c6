/*
 * Drives a thread page (PbFragment) under Robolectric against the test server: accounts, the
 * thread and the second floor are made through ForumScreens calls, then a signed-in reader acts on
 * the screen by clicking its views. Each outcome is checked on the screen's adapter and, where it
 * matters, again by reading the thread back from the server with floors. Waits go through
 * TestServer.waitUntil, which runs the main looper until the condition holds or fails after 15
 * seconds, because answers arrive on background threads. The steps of the first test build on each
 * other: the floor count goes 2, 3 and back to 2, and row indices follow the order floors were
 * added.
 */
package com.baidu.tieba.pb.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tieba.ForumScreens;
import com.baidu.tieba.frs.FrsActivity;
import com.baidu.tieba.frs.FrsFragment;
import com.baidu.tiebasdk.TiebaSDK;
import com.google.gson.JsonArray;
import com.vellalia.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A thread's floors; reply to it (an empty reply is refused) and to a floor, praise, copy and delete. */
@RunWith(RobolectricTestRunner.class)
public class PbFragmentTest {

    /**
     * Reads the thread from the server as the given account and returns its post_list, so a size
     * is the server's floor count whatever the screen shows.
     */
    private static JsonArray floors(AccountData as, String tid) {
        return ForumScreens.call("c/f/pb/page", as, "kz", tid).getAsJsonArray("post_list");
    }

    @Test
    public void readerRepliesPraisesCopiesAndDeletes() {
        String forum = "W12贴子吧";
        AccountData author = ForumScreens.account("13920000021", "楼主W12贴");
        String tid = ForumScreens.postThread(author, forum, "讨论帖", "一楼的话");
        // The second floor is added straight through the API by another account, so the thread
        // already has two floors before the reader opens it.
        ForumScreens.call("c/c/post/add", ForumScreens.account("13920000022", "路人W12"), "tid", tid, "content", "二楼的话");
        AccountData me = ForumScreens.signIn(ForumScreens.account("13920000023", "回帖W12"));
        FrsActivity activity = ForumScreens.open(forum);
        PbFragment pb = ForumScreens.openThread(activity, 0);
        PbAdapter floorsShown = pb.mView.getAdapter();
        ListView list = pb.mView.getListView();
        // Two rows: the author's opening floor and the second account's floor.
        TestServer.waitUntil("floors", () -> floorsShown.getCount() == 2);

        pb.mView.getBottomReplyButton().performClick();
        pb.mPbReplyView.getReplyButton().performClick();
        ((EditText) ForumScreens.view(pb, "pb_reply_edit")).setText("三楼的话");
        ForumScreens.view(pb, "pb_reply_send").performClick();
        // The reader's floor is the third row, index 2, which the delete step further down relies
        // on.
        TestServer.waitUntil("my floor", () -> floorsShown.getCount() == 3);
        assertEquals(3, floors(me, tid).size());
        pb.mView.getBottomReplyButton().performClick();
        pb.mPbReplyView.getReplyButton().performClick();
        ((EditText) ForumScreens.view(pb, "pb_reply_edit")).setText("");
        ForumScreens.view(pb, "pb_reply_send").performClick();
        // Only the toast is awaited; the count stays at 3 because nothing is posted.
        TestServer.waitUntil("empty reply refused", () -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));

        // Row 1 is the second account's floor; a reply there goes under that floor instead of
        // adding a row.
        ForumScreens.row(list, 1).findViewById(TiebaSDK.getResIdByName(activity, "reply")).performClick();
        pb.mPbReplyView.getReplyButton().performClick();
        pb.mView.inputView.setText("楼中楼的话");
        ((ViewGroup) pb.mView.inputView.getParent()).getChildAt(2).performClick();
        TestServer.waitUntil("floor reply", () -> pb.mView.subPbView.findViewById(
                TiebaSDK.getResIdByName(activity, "sub_pb_item")) != null);
        // get(1) matches row 1, so the reply made above shows as one sub post on that floor.
        assertEquals(1, floors(me, tid).get(1).getAsJsonObject().get("sub_post_number").getAsInt());

        ForumScreens.view(pb, "pb_praise").performClick();
        TextView praiseNum = (TextView) ForumScreens.view(pb, "pb_praise_num");
        // The reader is the only account to praise, so the count reads "1".
        TestServer.waitUntil("praised", () -> "1".equals(praiseNum.getText().toString()));

        ForumScreens.row(list, 0).performLongClick();
        // Item 0 of the long-press dialog copies, and row 0 holds the opening floor's text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("一楼的话", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Row 2 is the reader's own floor, so deleting it brings both the screen and the server
        // back to two floors.
        ForumScreens.row(list, 2).findViewById(TiebaSDK.getResIdByName(activity, "reply")).performClick();
        pb.mPbReplyView.getManageButton().performClick();
        pb.mView.getDeleteConfirmButton().performClick();
        TestServer.waitUntil("deleted", () -> floorsShown.getCount() == 2);
        assertEquals(2, floors(me, tid).size());
    }

    @Test
    public void authorDeletesThreadAndForumDropsIt() {
        String forum = "W12删帖吧";
        // The author is the signed-in user here, so the thread page offers the author's delete.
        AccountData author = ForumScreens.signIn(ForumScreens.account("13920000024", "删帖W12"));
        ForumScreens.postThread(author, forum, "要删的帖", "一楼的话");
        FrsActivity activity = ForumScreens.open(forum);
        PbFragment pb = ForumScreens.openThread(activity, 0);
        TestServer.waitUntil("floors", () -> pb.mView.getAdapter().getCount() == 1);

        // Row 0 is the opening floor; deleting it removes the whole thread, and the app goes back
        // to the forum page.
        ForumScreens.row(pb.mView.getListView(), 0).findViewById(TiebaSDK.getResIdByName(activity, "reply")).performClick();
        pb.mPbReplyView.getManageButton().performClick();
        pb.mView.getDeleteConfirmButton().performClick();
        TestServer.waitUntil("forum again", () -> ForumScreens.page(activity, FrsFragment.class) != null);
        ListView list = (ListView) ForumScreens.view(ForumScreens.page(activity, FrsFragment.class), "frs_list");
        // The forum's only thread was the deleted one, so its list must be empty.
        assertEquals(0, list.getAdapter().getCount());
    }
}
