/*
 * Plays an ended live as a replay from two sides. A viewer opens RePlayFragment on the first entry
 * of the anchor's replay list and sees the play count, the name and an empty reply list. The
 * viewer then replies, follows and sends a gift, and each result is checked on screen and on the
 * server. Finally the anchor logs in, opens the same replay and deletes it from the share popup.
 * That delete closes the screen and empties the anchor's replay list, so replayOf must run before
 * it.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * An ended live is a replay; a viewer opens it, replies, follows the anchor and sends a gift;
 * its anchor deletes it from the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class RePlayFragmentTest {

    /** The anchor's replays as the lists hand them over (user/{uid}/live). */
    static LiveStream replayOf(String anchorUid) {
        // Returns the first element of lives as a LiveStream. With no replays, get(0) throws, so
        // the live has to be ended first.
        return new Gson().fromJson(BrowseSupport.call(false, "user/" + anchorUid + "/live", new RequestParams())
                .getAsJsonArray("lives").get(0), LiveStream.class);
    }

    @Test
    public void viewerRepliesFollowsAndGivesOnReplay() {
        StubServer server = TestServer.get();
        int roomId = RoomScreen.anchorLive("13960000061", "回放主播");
        String anchor = server.uidOfPhone("13960000061");
        // Ending the live places it in the anchor's replay list that replayOf reads.
        server.endLive(roomId);
        User fan = RoomScreen.viewer("13960000062", "回放观众", 20);

        ArbitraryFragmentActivity activity = MeScreens.open(host -> RePlayFragment.open(host, replayOf(anchor), null));
        RePlayFragment replay = BrowseSupport.fragment(activity, RePlayFragment.class);
        // Waiting for a play count of 1 marks the replay's details as loaded before the name is
        // read.
        TestServer.waitUntil("replay loaded", () -> "1".equals(((TextView) activity.findViewById(R.id.tv_play_count))
                .getText().toString()));
        assertEquals("回放主播", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        TestServer.waitUntil("no replies yet", () -> activity.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        // The player shows the replay's length (0: the stand-in decodes nothing) as a duration.
        TextView length = (TextView) activity.findViewById(R.id.tv_end);
        // The wait is for an eight-character duration text. A zero length then has to show as
        // 00:00:00.
        TestServer.waitUntil("length shown", () -> length.getText().length() == 8);
        assertEquals("00:00:00", length.getText().toString());

        EditText input = (EditText) activity.findViewById(R.id.edit_input);
        input.setText("精彩的回放");
        // The keyboard's send action posts the reply; no button is tapped.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestServer.waitUntil("reply listed", () -> replay.getReplyAdapter().getCount() == 1);
        assertEquals("精彩的回放", replay.getReplyAdapter().getItem(0).getContent());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        // The replies are fetched from the server by the replay's uid, so a reply kept only in the
        // adapter fails here.
        assertEquals(1, BrowseSupport.call(false, "live/video/" + replay.liveStream.getUid() + "/replys",
                new RequestParams()).getAsJsonArray("replys").size());

        TextView follow = (TextView) activity.findViewById(R.id.tv_follow);
        follow.performClick();
        TestServer.waitUntil("followed", () -> "已关注".equals(follow.getText().toString()));
        // The follower count is 1 because this viewer is the anchor's only follower.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_follower)).getText().toString());

        activity.findViewById(R.id.layout_input).findViewById(R.id.iv_gift).performClick();
        ViewGroup gifts = RoomScreen.items(replay.giftView);
        // The second entry of the gift panel is sent. Afterwards the server must report 10 coins
        // left for the fan.
        gifts.getChildAt(1).performClick();
        TestServer.waitUntil("gift sent", () -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, server.coins(fan.getUid()));

        // The anchor deletes the replay from its share sheet; the screen closes.
        MeScreens.login("13960000061");
        // The replay is fetched again and opened as the anchor; the share sheet on this screen
        // offers delete.
        ArbitraryFragmentActivity own = MeScreens.open(host -> RePlayFragment.open(host, replayOf(anchor), null));
        own.findViewById(R.id.tv_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.tv_delete).performClick();
        // Deleting finishes the screen. The wait on isFinishing orders the toast and server checks
        // after the request.
        TestServer.waitUntil("deleted", own::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BrowseSupport.call(false, "user/" + anchor + "/live", new RequestParams())
                .getAsJsonArray("lives").size());
    }
}
