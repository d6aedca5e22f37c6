/*
 * A Robolectric test in which a viewer toggles follow on the anchor from the live room's header.
 * After each tap it waits for the label to switch between 关注 and 已关注, then checks two things: the
 * server's follower_count, read through the profile call, and the count text on screen.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A viewer follows the anchor from the room header and unfollows again; the counts follow. */
@RunWith(RobolectricTestRunner.class)
public class RoomFollowTest {

    /**
     * Asks the server, not the screen, so the on-screen text is checked against the stored count.
     */
    private static int followers(String uid) {
        return BrowseSupport.call(false, "profile/" + uid, new RequestParams()).get("follower_count").getAsInt();
    }

    @Test
    public void followAndUnfollowFromTheRoom() {
        int roomId = RoomScreen.anchorLive("13960000011", "关注主播");
        String anchor = TestServer.get().uidOfPhone("13960000011");
        // The viewer logs in after the anchor, so the room opens as this viewer with zero coins
        // credited.
        RoomScreen.viewer("13960000012", "粉丝甲", 0);
        RoomScreen screen = RoomScreen.open(roomId);
        TextView label = (TextView) screen.activity.findViewById(R.id.tv_anchor_follow);
        TextView count = (TextView) screen.activity.findViewById(R.id.tv_follower);
        assertEquals("关注", label.getText().toString());

        // The same layout both follows and unfollows; the second tap below undoes the first.
        screen.activity.findViewById(R.id.layout_anchor_follow).performClick();
        TestServer.waitUntil("followed", () -> "已关注".equals(label.getText().toString()));
        assertEquals(1, followers(anchor));
        assertEquals("1粉丝", count.getText().toString());

        screen.activity.findViewById(R.id.layout_anchor_follow).performClick();
        TestServer.waitUntil("unfollowed", () -> "关注".equals(label.getText().toString()));
        assertEquals(0, followers(anchor));
        assertEquals("0粉丝", count.getText().toString());
    }
}
