/*
 * A Robolectric test walks the room-manager menu through its three sub-screens in a fixed order:
 * managers, chat bans and hot phrases. Each sub-screen is opened from the same menu activity via
 * MeScreens.next, and its rows are deleted through the deleteRow helper. After every action the
 * server's list is read back through MeScreens.get. The ban is posted straight to the server
 * beforehand, so the bans screen has one row to lift. Adding a manager goes through the user
 * picker, whose result the test delivers by hand.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Managers (added through the user picker, removed), chat bans lifted, hot phrases added and deleted. */
@RunWith(RobolectricTestRunner.class)
public class RoomMangerFragmentTest {

    /**
     * All three sub-screens and the picker show their rows in a ListView with this same id.
     */
    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.list_view);
    }

    /** Taps a row's delete button, then OK in the confirmation when one is asked. */
    private static void deleteRow(Activity a, boolean confirm) {
        MeScreens.row(list(a), 0).findViewById(R.id.iv_delete).performClick();
        if (confirm) {
            // Only manager and ban removal ask for confirmation; hot-phrase removal runs with
            // confirm false.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msgOk).performClick();
        }
        // Waits for the list to empty, because removal finishes asynchronously after the tap.
        TestServer.waitUntil("row removed", () -> MeScreens.rows(list(a)) == 0);
    }

    @Test
    public void managersBansAndHotPhrases() {
        StubServer server = TestServer.get();
        server.createUser("13990000013", "secret", "候选管理员");
        // createUser returns the new user's id, which becomes the user_id of the block request.
        String noisy = server.createUser("13990000014", "secret", "捣乱观众");
        User anchor = TestServer.loginNewUser("13990000012", "房主");
        RequestParams block = new RequestParams();
        block.put("user_id", noisy);
        // Concatenating with "" turns the anchor's room number into the string value that
        // RequestParams takes.
        block.put("room_id", "" + server.roomOf(anchor.getUid()));
        MeScreens.post("room/user/block", block);
        ArbitraryFragmentActivity menu = MeScreens.open(RoomMangerFragment::launch);

        menu.findViewById(R.id.set_manager).performClick();
        ArbitraryFragmentActivity managers = MeScreens.next(menu);
        managers.findViewById(R.id.actionbar_right_img).performClick();
        Intent pickIntent = MeScreens.startedForResult(managers, MeScreens.hosting(SelectUserFragment.class));
        // Robolectric does not run started activities, so the picker is built from the intent that
        // managers started for its result.
        Activity picker = Robolectric.buildActivity(ArbitraryFragmentActivity.class, pickIntent).setup().get();
        MeScreens.type(picker, R.id.edit_search, "候选管理员");
        picker.findViewById(R.id.tv_search).performClick();
        TestServer.waitUntil("found", () -> MeScreens.rows(list(picker)) == 1);
        list(picker).performItemClick(null, 0, 0);
        // Results are not passed between activities automatically; this hands the picker's result
        // code and intent to the managers screen.
        shadowOf(managers).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestServer.waitUntil("manager added", () -> MeScreens.get("room/manage/list").getAsJsonArray("users").size() == 1);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) managers.findViewById(R.id.refresh_layout);
        // Waits until the refresh has ended and the row is shown, so the delete tap lands on a
        // loaded row.
        TestServer.waitUntil("manager shown", () -> !refresh.isRefreshing() && MeScreens.rows(list(managers)) == 1);
        deleteRow(managers, true);
        assertEquals(0, MeScreens.get("room/manage/list").getAsJsonArray("users").size());

        menu.findViewById(R.id.chat_forbid_manager).performClick();
        ArbitraryFragmentActivity bans = MeScreens.next(menu);
        TestServer.waitUntil("ban shown", () -> MeScreens.rows(list(bans)) == 1);
        deleteRow(bans, true);
        assertEquals(0, MeScreens.get("room/user/block/list").getAsJsonArray("users").size());

        menu.findViewById(R.id.hot_danmukus_manage).performClick();
        ArbitraryFragmentActivity phrases = MeScreens.next(menu);
        MeScreens.type(phrases, R.id.edit, "主播好棒");
        phrases.findViewById(R.id.tv_add).performClick();
        TestServer.waitUntil("phrase shown", () -> MeScreens.rows(list(phrases)) == 1);
        assertEquals("主播好棒", MeScreens.get("room/danmu/list").getAsJsonArray("custom_danmus").get(0)
                .getAsJsonObject().get("content").getAsString());
        // Deleting a hot phrase has no confirmation dialog, so no OK button is tapped.
        deleteRow(phrases, false);
        assertEquals(0, MeScreens.get("room/danmu/list").getAsJsonArray("custom_danmus").size());
    }
}
