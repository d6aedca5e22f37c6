/*
 * Opens MainActivity's discovery tab while an anchor is live on the stub server, and walks each
 * entry the tab offers. It waits until the fragment has sent a request and the refresh indicator
 * has stopped. It then checks that the first list row is an anchor shown with its status icon, and
 * that tapping that row, and tapping the new live's row, each open the right room. Each of the
 * four rank icons must start AnchorRankFragment with the expected URL, type and title. Search must
 * open SearchFragment, and the forum icon must start FrsActivity.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tieba.frs.FrsActivity;
import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The discovery tab lists the recommended anchors and lives of explore, each opening the room,
 * and its header opens the rankings, search and the forum.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    /**
     * The bundle under this key holds the arguments of the fragment that the intent starts.
     */
    private static Bundle args(Intent intent) {
        return intent.getBundleExtra("com.vellalia.activity.ArbitraryFragmentActivity.EXTRAS_BUNDLE");
    }

    /** The list position of the row whose text view (id) shows the text. */
    private static int row(ListView list, int id, String text) {
        // Scans only the data rows between headers and footers, building each row view from the
        // adapter.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            TextView view = (TextView) list.getAdapter().getView(i, null, list).findViewById(id);
            // Rows without that id return null and are skipped.
            if (view != null && text.equals(view.getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void discoveryLoadsAndOpensItsEntries() {
        int room = BrowseSupport.goLive("13940000032", "发现页主播", "发现页的直播", "聊天");
        TestServer.loginNewUser("13940000031", "发现者");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_discovery).performClick();
        DiscoveryFragment discovery = BrowseSupport.fragment(main, DiscoveryFragment.class);
        View root = discovery.getView();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) root.findViewById(R.id.refresh_layout);
        // lastRequest being set shows the fragment has asked the server, and refreshing having
        // stopped shows the answer was handled.
        TestServer.waitUntil("explore", () -> discovery.lastRequest != null && !refresh.isRefreshing());
        // A toast here would mean the load showed a message, and none is expected.
        assertNull(ShadowToast.getLatestToast());

        // The anchors come first, those on air at the top; the lives follow. A tap opens the room.
        ListView list = (ListView) root.findViewById(R.id.list_view);
        // The first data position comes right after the header views.
        int first = list.getHeaderViewsCount();
        User anchor = (User) list.getAdapter().getItem(first);
        View anchorRow = list.getAdapter().getView(first, null, list);
        assertEquals(anchor.getUsername(), ((TextView) anchorRow.findViewById(R.id.tv_anchor_username)).getText().toString());
        assertEquals(View.VISIBLE, anchorRow.findViewById(R.id.iv_status).getVisibility());
        list.performItemClick(anchorRow, first, 0);
        // nextRoom gives the room that the tap opened, which must be the first anchor's room.
        assertEquals(anchor.getRoom_id(), BrowseSupport.nextRoom());
        int live = row(list, R.id.tv_title, "发现页的直播");
        list.performItemClick(list.getAdapter().getView(live, null, list), live, 0);
        assertEquals(room, BrowseSupport.nextRoom());

        // Each row holds the icon's view id as a string, the expected URL, the rank type's name
        // and the title; storing the id as a string lets all four fit one String array.
        String[][] ranks = {
                {"" + R.id.iv_hot, "user/rank/up", "HOT", main.getString(R.string.app_hot_anchor)},
                {"" + R.id.iv_hardworking, "user/rank/industrious", "HARDWORKING", main.getString(R.string.hardworking_rank)},
                {"" + R.id.iv_earning, "user/rank/rich", "EARNING", main.getString(R.string.earning_rank)},
                {"" + R.id.iv_rich, "user/rank/reward", "RICH", main.getString(R.string.richer_rank)},
        };
        for (String[] rank : ranks) {
            // The view id is parsed back from its string form.
            root.findViewById(Integer.parseInt(rank[0])).performClick();
            Bundle args = args(BrowseSupport.nextFragment(AnchorRankFragment.class));
            assertEquals(rank[1], args.getString(AnchorRankListFragment.EXTRA_URL));
            // The rank type is compared through toString, which for an enum gives the constant's
            // name.
            assertEquals(rank[2], args.getSerializable("extra_type").toString());
            assertEquals(rank[3], args.getString(AnchorRankListFragment.EXTRA_TITLE));
        }

        root.findViewById(R.id.layout_search).performClick();
        BrowseSupport.nextFragment(SearchFragment.class);
        root.findViewById(R.id.iv_tieba).performClick();
        // The forum is a separate activity, not a fragment, so it is read from the application's
        // started activities.
        Intent forum = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FrsActivity.class.getName(), forum.getComponent().getClassName());
    }
}
