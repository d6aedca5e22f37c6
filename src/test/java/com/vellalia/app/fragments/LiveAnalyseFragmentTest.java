/*
 * Creates server records in one pass and reads them back on three screens. An anchor is created,
 * and a fan gets 500 credited, calls MeScreens.sendGift, then follows the anchor. The fan's follow
 * list must hold exactly that anchor. Logged in as the anchor, the analysis must show 500 earned
 * in total and today and one follower today and in total, and the received-gifts history must list
 * one day.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A fan's follow list; the anchor's live analysis and received gifts, from the server's records. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnalyseFragmentTest {

    /**
     * Reads a view's text as a String; the cast assumes the id names a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void followListAnalysisAndGifts() {
        StubServer server = TestServer.get();
        String anchor = server.createUser("13990000015", "secret", "被关注主播");
        User fan = TestServer.loginNewUser("13990000016", "忠实粉丝");
        server.credit(fan.getUid(), 500, 0, 0);
        MeScreens.sendGift(anchor, 4);
        RequestParams follow = new RequestParams();
        follow.put("user_id", anchor);
        // Posted while the fan is still logged in, so the follow counts for the fan and gives the
        // anchor one follower.
        MeScreens.post("user/follow", follow);

        Activity following = MeScreens.open(a -> FollowListFragment.launch(a, fan));
        ListView list = (ListView) following.findViewById(R.id.list_view);
        // The follow list loads from the server, so the test waits for a single row.
        TestServer.waitUntil("followed anchor", () -> MeScreens.rows(list) == 1);
        // The followed anchor is the first item after the header views.
        assertEquals(anchor, ((User) list.getAdapter().getItem(list.getHeaderViewsCount())).getUid());

        // Switches to the anchor before opening the analysis and gift screens.
        MeScreens.login("13990000015");
        Activity analyse = MeScreens.open(LiveAnalyseFragment::launch);
        TestServer.waitUntil("analysis", () -> text(analyse, R.id.tv_live_total_earn).equals("500"));
        // The count and its unit string are shown together with no space between them, for example
        // "1" followed by the follower string.
        assertEquals("1" + analyse.getString(R.string.follower), text(analyse, R.id.tv_today_follower));
        assertEquals("500" + analyse.getString(R.string.wan_coin), text(analyse, R.id.tv_today_earn));
        assertEquals("1", text(analyse, R.id.tv_live_total_follower));

        Activity gifts = MeScreens.open(a -> FragmentLauncher.startFragment(a, GiftReceiveHistoryFragment.class, null));
        ListView days = (ListView) gifts.findViewById(R.id.list_view);
        // The gift sent earlier is expected as one day row in the received-gifts history.
        TestServer.waitUntil("gift day", () -> MeScreens.rows(days) == 1);
    }
}
