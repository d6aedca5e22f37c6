package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.widget.RoomManagerDialog;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The anchor makes a viewer room manager from a chat line, the manager forbids a troll's
 * chat (the server then refuses it), and a super manager closes the room.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomModerationTest {

    private static void say(int roomId, String text) {
        RequestParams chat = new RequestParams();
        chat.put("room", "" + roomId);
        chat.put("content", text);
        BrowseSupport.call(true, "room/chat", chat);
    }

    /** Long-presses the chat line with the text in the room's danmu list and picks the options' entry. */
    private static Dialog moderate(RoomScreen screen, String text, int entry) {
        ListView list = (ListView) screen.danmu().getView().findViewById(R.id.lv);
        TestServer.waitUntil("chat lines", () -> list.getAdapter().getCount() >= 2);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(((ChatMetaInfo) list.getAdapter().getItem(i)).getContent())) {
                list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(RoomManagerDialog.class, dialog.getClass());
        dialog.findViewById(entry).performClick();
        return dialog;
    }

    @Test
    public void managerForbidsChatAndSuperManagerClosesRoom() {
        StubServer server = TestServer.get();
        int roomId = RoomScreen.anchorLive("13960000051", "房管主播");
        User anchor = AuthManager.getInstance().currentUser;
        User troll = RoomScreen.viewer("13960000052", "捣乱者", 0);
        say(roomId, "刷屏刷屏");
        User helper = RoomScreen.viewer("13960000053", "热心观众", 0);
        say(roomId, "主播加油");

        AuthManager.getInstance().login(anchor);
        moderate(RoomScreen.open(roomId), "主播加油", R.id.tv_set_manager);
        TestServer.waitUntil("manager set", () -> "已将热心观众设为房管".equals(ShadowToast.getTextOfLatestToast()));

        // The new manager forbids the troll's chat: the options hide "set manager", the confirm asks first.
        AuthManager.getInstance().login(helper);
        Dialog options = moderate(RoomScreen.open(roomId), "刷屏刷屏", R.id.tv_forbid_chat);
        assertEquals(View.GONE, options.findViewById(R.id.ll_set_manager).getVisibility());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_ok).performClick();
        TestServer.waitUntil("blocked", () -> "已将捣乱者禁言".equals(ShadowToast.getTextOfLatestToast()));

        // The troll's next chat line is refused by the server, and the screen says so.
        AuthManager.getInstance().login(troll);
        RoomScreen trollRoom = RoomScreen.open(roomId);
        EditText input = (EditText) trollRoom.danmu().getView().findViewById(R.id.edit_input);
        input.setText("我又来了");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestServer.waitUntil("refused", () -> "你已被禁言".equals(ShadowToast.getTextOfLatestToast()));

        // A super manager long-presses the anchor's avatar and closes the room: its live ends.
        User boss = RoomScreen.viewer("13960000054", "超管", 0);
        server.setSuperManager(boss.getUid(), true);
        RoomScreen bossRoom = RoomScreen.open(roomId);
        bossRoom.activity.findViewById(R.id.user_icon).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestServer.waitUntil("closed", () -> "封禁成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("disconnected", BrowseSupport.call(false, "room/" + roomId, new RequestParams())
                .get("status").getAsString());
    }
}
