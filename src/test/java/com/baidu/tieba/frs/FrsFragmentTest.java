/*
 * Walks one signed-in user through a forum page whose data is made beforehand through the forum
 * API: another account posts a thread, and the page must list it. Each action on the page is
 * checked in the UI and again by asking the server as the same account.
 */
package com.baidu.tieba.frs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ForumScreens;
import com.baidu.tieba.pb.main.PbFragment;
import com.baidu.tieba.write.WriteFragment;
import com.google.gson.JsonObject;
import com.vellalia.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The forum page fills from the server; like, sign in, praise, quick reply, open a thread and write. */
@RunWith(RobolectricTestRunner.class)
public class FrsFragmentTest {

    @Test
    public void forumFillsAndUserLikesSignsPraisesRepliesOpensAndWrites() {
        String forum = "W12测试吧";
        AccountData author = ForumScreens.account("13920000001", "楼主W12");
        String tid = ForumScreens.postThread(author, forum, "第一个帖子", "大家好");
        // Only the second account is signed in to the SDK; the author's account only posts through
        // the API.
        AccountData me = ForumScreens.signIn(ForumScreens.account("13920000002", "吧友W12"));

        FrsActivity activity = ForumScreens.open(forum);
        FrsFragment frs = ForumScreens.page(activity, FrsFragment.class);
        ListView list = frs.frsView.getBdListView();
        // Waits until loading is over and the list has a row, so item 0 is the thread just posted.
        TestServer.waitUntil("threads", () -> !frs.frsView.isLoading() && list.getAdapter().getCount() > 0);
        ThreadData thread = (ThreadData) list.getAdapter().getItem(0);
        assertEquals(tid, thread.getTid());
        assertEquals("第一个帖子", thread.getTitle());
        assertEquals(forum, ((TextView) ForumScreens.view(frs, "frs_forum_name")).getText().toString());

        TextView love = (TextView) ForumScreens.view(frs, "btn_love");
        love.performClick();
        TestServer.waitUntil("liked", () -> love.getText().toString().startsWith("已关注"));
        TextView sign = (TextView) ForumScreens.view(frs, "btn_sign");
        sign.performClick();
        TestServer.waitUntil("signed", () -> "已签到".equals(sign.getText().toString()));
        // The toast must mention "第1个" (the first), since this is the only account signing in to
        // this forum.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("第1个"));
        // Re-reads the forum as the same user to confirm that both flags were stored on the
        // server.
        JsonObject page = ForumScreens.call("c/f/frs/page", me, "kw", forum).getAsJsonObject("forum");
        assertEquals(1, page.get("is_like").getAsInt());
        assertEquals(1, page.get("is_sign").getAsInt());

        // The row's fifth child holds its actions: the first child praises the thread, and the
        // second opens the quick-reply box.
        ViewGroup actions = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(4);
        actions.getChildAt(0).performClick();
        TestServer.waitUntil("praised", () -> thread.getPraise() != null && thread.getPraise().getIsLike() == 1);
        JsonObject zan = ForumScreens.call("c/f/frs/page", me, "kw", forum).getAsJsonArray("thread_list")
                .get(0).getAsJsonObject().getAsJsonObject("zan");
        assertEquals(1, zan.get("num").getAsInt());

        actions.getChildAt(1).performClick();
        ((EditText) ForumScreens.view(frs, "frs_write_content")).setText("吧里快速回复");
        ForumScreens.view(frs, "frs_write_send").performClick();
        TestServer.waitUntil("quick reply", () -> thread.getReplyNum() == 1);
        // The thread page then holds two posts: the opening post and the quick reply.
        assertEquals(2, ForumScreens.call("c/f/pb/page", me, "kz", tid).getAsJsonArray("post_list").size());

        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        TestServer.waitUntil("thread page", () -> ForumScreens.page(activity, PbFragment.class) != null);
        // Going back from the thread page must restore the same forum fragment before the post
        // button is tapped.
        activity.onBackPressed();
        TestServer.waitUntil("forum again", () -> ForumScreens.page(activity, FrsFragment.class) == frs);
        frs.frsView.getPostButton().performClick();
        TestServer.waitUntil("write page", () -> ForumScreens.page(activity, WriteFragment.class) != null);
    }
}
