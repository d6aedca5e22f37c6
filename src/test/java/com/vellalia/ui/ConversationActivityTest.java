/*
 * Drives a private chat from end to end under Robolectric. A friend's IM client sends a text
 * before the user's main screen exists, and the test waits for the unread dot. It then follows the
 * message button to the conversation list, opens the chat and answers with a text and then a
 * picture picked through a content chooser. Each screen the app starts is built from its recorded
 * intent by openStarted, which first checks that the intent resolves to the expected class.
 * Finally the friend's side is read back for its unread count and latest messages, and tapping the
 * picture opens the photo screen on the same file URI.
 */
package com.vellalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.TestServer;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/** A friend's message shows as unread; the user answers with text and a picture. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    /**
     * Serves two purposes: its started activities are the ones openStarted consumes, and its cache
     * directory holds the picked picture.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The activity the app's last implicit or explicit start opens. */
    private <T extends Activity> T openStarted(Class<T> type) {
        // Removes the oldest recorded start, so consecutive calls walk the app's starts in the
        // order they happened.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager instead of reading the component also covers
        // implicit starts, such as a screen opened by URI, so the match depends on the manifest's
        // intent filters.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(type.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Collects at most the 10 latest private messages between the client and targetId. The list is
     * filled only by the success callback, so an error leaves it empty.
     */
    private static List<Message> messagesOf(RongIMClient client, String targetId) {
        final List<Message> result = new ArrayList<>();
        client.getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        result.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        TestServer.waitUntil("messages", () -> true);
        return result;
    }

    @Test
    public void exchangeTextAndPicture() throws IOException {
        String friendId = TestServer.get().createUser("13900000101", "secret", "好友");
        RongIMClient friend = new RongIMClient(friendId);
        User me = TestServer.loginNewUser("13900000102", "我自己");
        // The message is sent before MainActivity is built, so the dot checked below must reflect
        // a message that was already waiting.
        friend.sendMessage(Message.obtain(me.getUid(), Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("你好")), null, null, null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View redSpot = main.findViewById(R.id.iv_red_spot);
        // The dot is polled rather than asserted because it is set by asynchronous IM work.
        TestServer.waitUntil("unread dot", () -> redSpot.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.actionbar_left).performClick();
        SubConversationListActivtiy list = openStarted(SubConversationListActivtiy.class);
        ListView rows = (ListView) list.findViewById(R.id.rc_list);
        // Exactly one row is expected because only the friend has written.
        TestServer.waitUntil("conversation row", () -> rows.getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        // The row shows the message followed by its unread count in brackets, here (1) for the
        // single greeting.
        assertTrue(((TextView) row).getText().toString().contains("你好 (1)"));

        // the row was built before the friend's info arrived; the chat is titled with the name the row shows
        TestServer.waitUntil("friend's name", () -> ((TextView) rows.getAdapter().getView(0, null, rows))
                .getText().toString().startsWith("好友: "));
        // The chat's title must equal the name the row showed, which is why the wait above comes
        // first.
        rows.performItemClick(row, 0, 0);
        ConversationActivity chat = openStarted(ConversationActivity.class);
        TestServer.waitUntil("chat", () -> chat.findViewById(R.id.rc_edit_text) != null);
        assertEquals("好友", ((TextView) chat.findViewById(R.id.actionbar_text)).getText().toString());
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("在吗");
        chat.findViewById(R.id.rc_send_toggle).performClick();

        // The picture is a short byte file in the app cache, and the test only compares its file
        // URI afterwards.
        File picture = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ViewGroup plugins = (ViewGroup) chat.findViewById(R.id.rc_plugins);
        // The first plugin is checked by its label before the click, so a reordered plugin bar
        // fails here and not later.
        assertEquals("图片", ((TextView) plugins.getChildAt(0)).getText().toString());
        plugins.getChildAt(0).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The chooser's reply carries the file URI as its data, as a content picker returns it.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ListView messages = (ListView) ((ViewGroup) chat.findViewById(R.id.rc_message_list)).getChildAt(0);
        // Three messages: the friend's greeting, the text answer and the picture.
        TestServer.waitUntil("three messages", () -> messages.getCount() == 3);
        // The friend has read neither reply, so both count as unread on its side.
        assertEquals(2, friend.getUnreadCount(Conversation.ConversationType.PRIVATE));
        // received is newest first: index 0 is the picture sent last, and index 1 is the text sent
        // before it.
        List<Message> received = messagesOf(friend, me.getUid());
        assertEquals(Uri.fromFile(picture), ((ImageMessage) received.get(0).getContent()).getRemoteUri());
        assertEquals("在吗", ((TextMessage) received.get(1).getContent()).getContent());

        // Position 2 is the picture, the last of the three rows. Tapping it must open
        // PhotoActivity with the URI the picture was picked from.
        messages.performItemClick(messages.getAdapter().getView(2, null, messages), 2, 2);
        PhotoActivity photo = openStarted(PhotoActivity.class);
        assertEquals(Uri.fromFile(picture), photo.photoUri);
    }
}
