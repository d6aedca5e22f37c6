/*
 * Drives the home feed end to end against the test server. An anchor goes live under a tag, and a
 * second user logs in and follows that anchor; only then is the main activity built, so its index
 * fragment loads a feed that already holds that live. The test waits on the adapter's count, then
 * walks each part of the feed in turn: the tag section, the followed lives, the recommended
 * anchors and the banner. Each part is clicked, and the test checks which room or list screen
 * BrowseSupport records as opened next.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.adapter.ImagePagerAdapter;
import com.vellalia.app.adapter.IndexLivingListAdapter;
import com.vellalia.app.bean.User;
import com.vellalia.app.widget.AutoScrollViewPager;
import com.vellalia.recorder.R;
import com.vellalia.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home feed from index3: banner, followed lives, recommended anchors, a section per tag. */
@RunWith(RobolectricTestRunner.class)
public class NewIndexFragmentTest {

    @Test
    public void homeFeedShowsServerLivesAndOpensThem() {
        // goLive returns the room id. Later checks compare this id with what the card, the
        // followed avatar and the recommended grid open.
        int room = BrowseSupport.goLive("13940000021", "夜唱主播", "今晚一起唱情歌", "深夜电台");
        TestServer.loginNewUser("13940000022", "夜猫子");
        BrowseSupport.follow("13940000021");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewIndexFragment index = BrowseSupport.fragment(main, NewIndexFragment.class);
        IndexLivingListAdapter adapter = index.getIndexAdapter();
        // One tag section needs at least three rows: its title, its live row and its more row. The
        // wait polls until the adapter holds that many.
        TestServer.waitUntil("home feed", () -> adapter.getCount() >= 3);
        View header = index.getView();
        ViewGroup list = (ViewGroup) header.findViewById(R.id.list_view);

        // The tag's section: its title row, a row with the live, and a "more" row.
        int title = -1;
        // View type 0 marks a title row. The loop inflates each title row and keeps the last index
        // whose title equals the tag passed to goLive.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == 0 && "深夜电台".equals(((TextView) adapter.getView(i, null, list)
                    .findViewById(R.id.tv_title)).getText().toString())) {
                title = i;
            }
        }
        assertTrue(title >= 0);
        // Rows are found by offset: title + 1 holds the live cards and title + 2 is the more row.
        // Changing the section layout in the adapter breaks these offsets.
        View row = adapter.getView(title + 1, null, list);
        View card = row.findViewById(R.id.include_one);
        assertEquals("今晚一起唱情歌", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("夜唱主播", ((TextView) card.findViewById(R.id.tv_username)).getText().toString());
        card.performClick();
        // nextRoom gives the room id the click asked to open, so this ties the card to the room
        // created above.
        assertEquals(room, BrowseSupport.nextRoom());
        adapter.getView(title + 2, null, list).performClick();
        // The more row opens LivingListFragment. matches needs the whole extra_url to be tag, then
        // digits, then live; any extra prefix or suffix fails.
        assertTrue(BrowseSupport.nextFragment(LivingListFragment.class)
                .getBundleExtra("com.vellalia.activity.ArbitraryFragmentActivity.EXTRAS_BUNDLE")
                .getString("extra_url").matches("tag/\\d+/live"));

        // Followed lives: one avatar opens the room; the row opens the whole list.
        ViewGroup followed = (ViewGroup) header.findViewById(R.id.ll_following_headers);
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_follow).getVisibility());
        // One avatar is expected because the viewer follows a single anchor, who is live.
        assertEquals(1, followed.getChildCount());
        followed.getChildAt(0).findViewById(R.id.user_header).performClick();
        assertEquals(room, BrowseSupport.nextRoom());
        header.findViewById(R.id.ll_follow).performClick();
        assertEquals("user/following/live", BrowseSupport.nextFragment(LivingListFragment.class)
                .getBundleExtra("com.vellalia.activity.ArbitraryFragmentActivity.EXTRAS_BUNDLE").getString("extra_url"));

        // Recommended anchors: a tap opens that anchor's room.
        GridView anchors = (GridView) header.findViewById(R.id.gv_recommend);
        assertTrue(anchors.getAdapter().getCount() > 0);
        // The item is read before the click so its room id can be compared afterwards. The test
        // does not fix which anchor comes first.
        User first = (User) anchors.getAdapter().getItem(0);
        // performItemClick with position 0 and id 0 fires the grid's item listener the way a tap
        // would.
        anchors.performItemClick(anchors.getAdapter().getView(0, null, anchors), 0, 0);
        assertEquals(first.getRoom_id(), BrowseSupport.nextRoom());

        // The banner's first channel is the notice page, opened in the web view screen.
        assertEquals(View.VISIBLE, header.findViewById(R.id.layout_banner).getVisibility());
        AutoScrollViewPager banner = (AutoScrollViewPager) header.findViewById(R.id.view_pager);
        ViewGroup page = (ViewGroup) ((ImagePagerAdapter) banner.getAdapter()).getView(0, null, banner);
        assertEquals("直播公告", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        // The page's first child takes the click. The web view's extras are checked through their
        // toString, so page/notice may sit anywhere in the bundle.
        page.getChildAt(0).performClick();
        assertTrue(BrowseSupport.nextFragment(WebViewFragment.class)
                .getBundleExtra("com.vellalia.activity.ArbitraryFragmentActivity.EXTRAS_BUNDLE").toString()
                .contains("page/notice"));
    }
}
