/*
 * Sends system messages from two sender accounts to one user and follows them through the user's
 * message screens. The messages list gathers them into one row showing the latest text and a total
 * count. That row opens a sub list with one row per sender, and each sender's row opens a system
 * conversation showing its message. The test then checks the unread count falls to zero. A later
 * notice updates the gathered row in place rather than adding a row.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.bean.SystemMessage;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.ui.ConversationActivity;
import com.vellalia.ui.MainActivity;
import com.vellalia.ui.SubConversationListActivtiy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * System messages reach the user's message list, gathered in one row, whose sub list opens
 * each sender's conversation, where its message reads.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemConversationFragmentTest {

    /**
     * Used to read the next activity or service intent each click starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a SystemMessage with a fixed date and link and sends it as a SYSTEM conversation from
     * the sender's client to the recipient's uid; the send callbacks are not needed.
     */
    private static void sendNotice(String systemId, User to, String username, String content) {
        SystemMessage notice = new SystemMessage();
        notice.setNotify_type("system");
        notice.setUsername(username);
        notice.setContent(content);
        notice.setDate_create("2016-05-01 10:00:00");
        notice.setUrl("http://example.com/notice/1");
        new RongIMClient(systemId).sendMessage(Message.obtain(to.getUid(), Conversation.ConversationType.SYSTEM, notice),
                null, null, null);
    }

    @Test
    public void systemMessageShowsAndIsRead() {
        // Two separate sender accounts, so the sub list can show one row per sender.
        String eventsId = TestServer.get().createUser("13900000123", "secret", "活动通知");
        String systemId = TestServer.get().createUser("13900000121", "secret", "系统通知");
        User me = TestServer.loginNewUser("13900000122", "收信人");
        sendNotice(eventsId, me, "活动通知", "新活动开始了");
        sendNotice(systemId, me, "系统通知", "你的直播间已通过审核");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The red spot on the main screen appears once unread messages arrive, so it marks both
        // notices as delivered.
        TestServer.waitUntil("unread dot", () -> main.findViewById(R.id.iv_red_spot).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.actionbar_left).performClick();
        SubConversationListActivtiy list = Robolectric.buildActivity(SubConversationListActivtiy.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.rc_list);
        // Both notices are SYSTEM conversations, so the list shows exactly one gathered row.
        TestServer.waitUntil("system row", () -> rows.getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        // The gathered row ends with the latest notice's text and the total count: two notices
        // give "(2)".
        assertTrue(((TextView) row).getText().toString().endsWith("你的直播间已通过审核 (2)"));

        rows.performItemClick(row, 0, 0);
        Intent sub = shadowOf(app).getNextStartedActivity();
        // The intent is checked through the package manager because its target is only known once
        // it resolves; it must open another sub list.
        assertEquals(SubConversationListActivtiy.class.getName(),
                app.getPackageManager().resolveActivity(sub, 0).activityInfo.name);
        ListView senders = (ListView) Robolectric.buildActivity(SubConversationListActivtiy.class, sub).setup().get()
                .findViewById(R.id.rc_list);
        // One row per sender: two senders give a count of 2.
        TestServer.waitUntil("a row per sender", () -> senders.getCount() == 2);
        for (int i = 0; i < 2; i++) {
            String senderRow = ((TextView) senders.getAdapter().getView(i, null, senders)).getText().toString();
            // A null view is enough here; the click handler only needs the position.
            senders.performItemClick(null, i, 0);
            Intent open = shadowOf(app).getNextStartedActivity();
            // The conversation URI ends with the conversation type, "system".
            assertEquals("system", open.getData().getLastPathSegment());
            ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
            LeyoSystemMessageListFragment messages = (LeyoSystemMessageListFragment) BrowseSupport.fragment(chat,
                    SystemConversationFragment.class).messageFragment;
            // Each sender sent one notice, so its conversation holds exactly one message once
            // loaded.
            TestServer.waitUntil("system message", () -> messages.adapter.getCount() == 1);
            View item = messages.adapter.getView(0, null, messages.listView);
            String content = ((TextView) item.findViewById(R.id.tv_content)).getText().toString();
            // The sender's row in the sub list ends with that message's text and a count of 1.
            assertTrue(senderRow, senderRow.endsWith(content + " (1)"));
            assertEquals(View.VISIBLE, item.findViewById(R.id.tv_more).getVisibility());
            ((ViewGroup) item.findViewById(R.id.rc_content)).getChildAt(0).performClick();
            assertEquals("http://example.com/notice/1", BrowseSupport.nextFragment(WebViewFragment.class)
                    .getBundleExtra("com.vellalia.activity.ArbitraryFragmentActivity.EXTRAS_BUNDLE").getSerializable("extra_user"));
        }
        // After both conversations were opened, no unread message is left.
        assertEquals(0, RongIMClient.getInstance().getTotalUnreadCount());

        // A notice from the other sender while the list is open updates its one gathered row.
        sendNotice(eventsId, me, "活动通知", "周末活动预告");
        // `rows` is still the first list, so this shows the open list refreshing its one gathered
        // row with the newest text.
        TestServer.waitUntil("gathered row updated", () -> ((TextView) rows.getAdapter().getView(0, null, rows))
                .getText().toString().endsWith("周末活动预告"));
        assertEquals(1, rows.getCount());
    }
}
