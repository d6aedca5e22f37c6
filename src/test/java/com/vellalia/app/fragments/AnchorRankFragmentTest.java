/*
 * Checks rankings built from gifts. An anchor goes live, and a fan credited with 50000 sends gift
 * 5 forty times, which the test expects to total 40000. page() polls AnchorRankFragment's child
 * fragments for the list page with the given sort once its first slot shows a name. slot() finds a
 * user's view among the header's top three or among the list rows, and shows() searches a view
 * tree for a text. The anchor must appear with 40000 on the earning week and month pages, and
 * tapping its slot must open its room. The fan must appear with 40000 on the wealth week page.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.recorder.R;
import com.vellalia.util.NumberFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rankings are computed from gifts, per week and per month, and a ranked user's room opens. */
@RunWith(RobolectricTestRunner.class)
public class AnchorRankFragmentTest {

    /** The rank list page with the given order_by, once its top user is shown. */
    private static View page(ArbitraryFragmentActivity activity, String sort) {
        // A one-element array lets the lambda record the match, because a lambda can only capture
        // effectively final locals.
        Fragment[] found = new Fragment[1];
        // Child pages are created and filled asynchronously, so this polls until one of them
        // qualifies.
        TestServer.waitUntil(sort + " ranking", () -> {
            for (Fragment f : BrowseSupport.fragment(activity, AnchorRankFragment.class).getChildFragmentManager()
                    .getFragments()) {
                // A page qualifies only when it is an AnchorRankListFragment with a view, the
                // requested sort, and a non-empty first-place name, which shows its data has
                // arrived; if several match, the last one wins.
                if (f instanceof AnchorRankListFragment && f.getView() != null
                        && sort.equals(f.getArguments().getString("extra_sort_type"))
                        && ((TextView) f.getView().findViewById(R.id.tv_username1)).length() > 0) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    /** Where the page shows the user: a top-three slot of its header, else a row of its list. */
    private static View slot(View page, String name) {
        // Each pair maps a header name view to the layout that holds that slot, from first to
        // third.
        int[][] top = {{R.id.tv_username1, R.id.layout_1}, {R.id.tv_username2, R.id.layout_2},
                {R.id.tv_username3, R.id.layout_3}};
        for (int[] ids : top) {
            if (name.contentEquals(((TextView) page.findViewById(ids[0])).getText())) {
                return page.findViewById(ids[1]);
            }
        }
        ListView list = (ListView) page.findViewById(R.id.list_view);
        // Positions 0 and count-1 are skipped; with a count of 5, only rows 1, 2 and 3 are
        // searched.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            // Builds a fresh row view from the adapter, so the search does not depend on which
            // rows are laid out on screen.
            View row = list.getAdapter().getView(i, null, list);
            if (name.contentEquals(((TextView) row.findViewById(com.baidu.R.id.user_name)).getText())) {
                return row;
            }
        }
        // Fails the test when the name is neither in the header nor in the list.
        throw new AssertionError(name + " is not ranked");
    }

    /**
     * Depth-first search that returns true at the first TextView whose text equals the given text
     * exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The instanceof test sits in the loop condition, so for a view that is not a group the
        // loop ends before it starts.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static ArbitraryFragmentActivity open(String url, int title, AnchorRankListFragment.RankType type) {
        // Opened from Discovery's header (DiscoveryFragmentTest), an activity.
        return MeScreens.open(host -> AnchorRankFragment.start(host, url, title, type));
    }

    @Test
    public void giftRankingsShowTopUsersAndOpenTheirRooms() {
        // The returned room id is compared later with the room that a tap on the rank opens.
        int room = BrowseSupport.goLive("13940000041", "榜首主播", "游艇派对", "聊天");
        String fan = TestServer.loginNewUser("13940000042", "榜首土豪").getUid();
        // 50000 is enough for the forty gifts below, which the ranks are expected to total at
        // 40000.
        TestServer.get().credit(fan, 50000, 0, 0);
        RequestParams gift = new RequestParams();
        gift.put("gift_id", "5");
        gift.put("user_id", TestServer.get().uidOfPhone("13940000041"));
        for (int i = 0; i < 40; i++) {
            BrowseSupport.call(true, "reward/gift", gift);
        }

        // Earnings: the anchor ranks with what it received, this week and this month; a tap opens its room.
        ArbitraryFragmentActivity earning = open("user/rank/rich", R.string.earning_rank,
                AnchorRankListFragment.RankType.EARNING);
        View week = slot(page(earning, "week"), "榜首主播");
        // The expected text comes from NumberFormatUtils.formatCount(40000) rather than a literal,
        // so it follows that helper's formatting.
        assertTrue(shows(week, NumberFormatUtils.formatCount(40000)));
        // The tap is expected to bring up the month page, which page() waits for next.
        earning.findViewById(R.id.layout_rank_history).performClick();
        assertTrue(shows(slot(page(earning, "month"), "榜首主播"), NumberFormatUtils.formatCount(40000)));
        // week still refers to the anchor's week slot, and tapping it must start the anchor's
        // room.
        week.performClick();
        assertEquals(room, BrowseSupport.nextRoom());

        // Wealth: the one who gave ranks with what it gave.
        View giver = slot(page(open("user/rank/reward", R.string.richer_rank, AnchorRankListFragment.RankType.RICH),
                "week"), "榜首土豪");
        // The giver's wealth entry carries the same 40000 that the anchor received.
        assertTrue(shows(giver, NumberFormatUtils.formatCount(40000)));
    }
}
