/*
 * Drives a viewer from a live room into a private chat with the room's anchor, then checks the
 * chat's menu. The test reads the anchor's uid from the room API and connects the viewer to the IM
 * through the reconnect dialog. It then checks that the started conversation intent targets that
 * uid. A second RongIMClient under the anchor's uid sends into the chat. send collects any error
 * its callback reports, and menu drives the action-bar popup, so clearing history and blacklisting
 * are checked against the message list's count.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.recorder.R;
import com.vellalia.ui.ConversationActivity;
import com.vellalia.util.ChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** From a room: the private-message button opens a chat with the anchor; its menu blacklists and clears. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewingPrivateChatTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static RongIMClient.ErrorCode[] send(RongIMClient from, String to, String text) {
        // One-element array because the anonymous callback can only capture effectively final
        // locals; the slot stays null unless onError runs.
        RongIMClient.ErrorCode[] result = new RongIMClient.ErrorCode[1];
        // The message is addressed as a PRIVATE conversation to the given target id and carries a
        // plain text message.
        from.sendMessage(Message.obtain(to, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)), null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Object id) {
                    }

                    @Override
                    public void onError(Integer id, RongIMClient.ErrorCode e) {
                        result[0] = e;
                    }
                });
        TestServer.waitUntil("send", () -> true);
        return result;
    }

    private static void menu(ConversationActivity chat, int item) {
        chat.findViewById(R.id.actionbar_right_img).performClick();
        // The popup is read from Robolectric's record of the latest PopupWindow, so the click
        // above must have opened it first.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        // Waits until the item's click has dismissed the popup before the caller goes on.
        TestServer.waitUntil("menu", () -> !popup.isShowing());
    }

    @Test
    public void privateMessageButtonChatsWithAnchor() {
        int roomId = RoomScreen.anchorLive("13900000111", "私信主播");
        // The anchor's uid comes from the room's "user.uid" field and must later match the chat
        // intent's targetId.
        String anchorId = BrowseSupport.call(false, "room/" + roomId, new RequestParams())
                .getAsJsonObject("user").get("uid").getAsString();
        RoomScreen.viewer("13900000112", "私信观众", 0);
        RoomScreen screen = RoomScreen.open(roomId);

        // Not connected to the IM yet: the reconnect dialog offers to connect.
        screen.activity.findViewById(R.id.layout_private_msg).performClick();
        // Confirming the dialog starts the connection; the next click on the button opens the chat
        // only once it is connected.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msgOk).performClick();
        TestServer.waitUntil("IM connected", () -> ChatManager.getInstance().isConnected());
        screen.activity.findViewById(R.id.layout_private_msg).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(anchorId, intent.getData().getQueryParameter("targetId"));
        assertEquals("私信主播", intent.getData().getQueryParameter("title"));
        // The conversation screen is built from the very intent the room started, so its target
        // and title come from that data.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();

        // A client under the anchor's uid plays the other side of the chat.
        RongIMClient anchor = new RongIMClient(anchorId);
        String me = RongIMClient.getInstance().getCurrentUserId();
        send(anchor, me, "欢迎");
        // The messages ListView is the first child of the rc_message_list container.
        ListView messages = (ListView) ((ViewGroup) chat.findViewById(R.id.rc_message_list)).getChildAt(0);
        TestServer.waitUntil("anchor's message", () -> messages.getCount() == 1);

        menu(chat, R.id.layout_delete_history);
        TestServer.waitUntil("history cleared", () -> messages.getCount() == 0);
        // Once the anchor is blacklisted, its send fails through onError with
        // REJECTED_BY_BLACKLIST and nothing new reaches the list.
        menu(chat, R.id.layout_add_black_list);
        assertEquals(RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST,
                send(anchor, me, "还在吗")[0]);
        assertEquals(0, messages.getCount());
    }
}
