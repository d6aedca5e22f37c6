/*
 * Checks that a room's gift ranking sums each sender's gifts. A streamer goes live, four fans each
 * get 1000 credited and send gifts to it, and a fifth user who gives nothing logs in to watch.
 * show() loads the room from the server, parses it into a LiveStream and opens a ranking screen
 * with it as an argument. The room's week list must show the top three by total, with "more"
 * bringing in the fourth, and the tabbed screen's all-time tab must list the same four with the
 * same totals.
 */
package com.vellalia.app.fragments;

import static com.vellalia.BrowseSupport.call;
import static com.vellalia.app.fragments.LiveViewingFragmentTest.goLive;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A room's ranking is each sender's gifts to the anchor summed, most first. */
@RunWith(RobolectricTestRunner.class)
public class GiftRankTest {

    /**
     * Set before any fan() call; every gift in fan() targets this uid.
     */
    private String anchorUid;

    /**
     * Logs in a new user for each fan, so that fan's gifts are sent as that user.
     */
    private void fan(String phone, String name, int... giftIds) throws Exception {
        User fan = TestServer.loginNewUser(phone, name);
        TestServer.get().credit(fan.getUid(), 1000, 0, 0);
        // Each id is one separate gift request, so an id given twice is sent twice.
        for (int id : giftIds) {
            RequestParams gift = new RequestParams();
            gift.put("gift_id", "" + id);
            gift.put("user_id", anchorUid);
            call(true, "reward/gift", gift);
        }
    }

    private ArbitraryFragmentActivity show(Class<?> screen, String key, int room) throws Exception {
        Bundle args = new Bundle();
        // The room is fetched and parsed into the LiveStream that both ranking screens take under
        // the given key.
        args.putSerializable(key, new Gson().fromJson(call(false, "room/" + room, new RequestParams()), LiveStream.class));
        return MeScreens.open(host -> FragmentLauncher.startFragment(host, screen, args));
    }

    /**
     * Package-visible so LiveViewingFragmentTest reuses it; builds a fresh row view for the
     * position and reads one text view from it.
     */
    static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void sumsPerSenderMostFirst() throws Exception {
        int room = goLive("13950000031", "主播戊", "");
        anchorUid = TestServer.get().uidOfPhone("13950000031");
        // The trailing numbers are expected totals: gift 2 adds 10 and gift 1 adds 1, so gifts 2,
        // 2, 1 and 1 give 22, and the expected order is 50, 22, 10, 1.
        fan("13950000032", "小一", 2);          // 10
        fan("13950000033", "小二", 2, 2, 1, 1); // 22
        fan("13950000034", "小三", 3);          // 50
        fan("13950000035", "小四", 1);          // 1
        // This user gave nothing, so the screens below are seen by a viewer and not by one of the
        // senders.
        TestServer.loginNewUser("13950000036", "看客");

        // The room's ranking page: the top three, and "more" opens the rest.
        ArbitraryFragmentActivity page = show(NewLiveViewingGiftRankFragment.class, "extra_live_stream", room);
        ListView week = (ListView) page.findViewById(R.id.lv_week);
        TestServer.waitUntil("ranking", () -> week.getAdapter().getCount() > 0);
        // Only three rows show at first, although four users gave.
        assertEquals(3, week.getAdapter().getCount());
        assertEquals("小三", row(week, 0, R.id.tv_username));
        assertEquals("小二", row(week, 1, R.id.tv_username));
        assertEquals("22", row(week, 1, R.id.tv_reward_count));
        assertEquals("小一", row(week, 2, R.id.tv_username));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_week_more).getVisibility());
        page.findViewById(R.id.layout_week_more).performClick();
        // After the tap, the fourth sender, 小四 with a total of 1, appears at rank 4.
        assertEquals(4, week.getAdapter().getCount());
        assertEquals("4", row(week, 3, R.id.tv_rank));
        assertEquals("小四", row(week, 3, R.id.tv_username));

        // The tabbed ranking: the all-time tab shows the same sums.
        ArbitraryFragmentActivity tabs = show(LiveViewingGiftRankFragment.class, "extra_live_stream", room);
        tabs.findViewById(R.id.tv_history).performClick();
        ViewPager pager = (ViewPager) tabs.findViewById(com.baidu.R.id.viewpager);
        // Tapping tv_history is expected to move the pager to page 1, the all-time tab.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.total_indicator).getVisibility());
        GiftRankListFragment total = (GiftRankListFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(1);
        ListView list = (ListView) total.getView().findViewById(R.id.list_view);
        // The footer is excluded; the four senders are listed, and the viewer who gave nothing is
        // not.
        TestServer.waitUntil("all-time ranking", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 4);
        assertEquals("小三", row(list, 0, R.id.tv_username));
        assertEquals("50", row(list, 0, R.id.tv_reward_count));
        // The sender with the smallest total, 1, comes last at position 3.
        assertEquals("小四", row(list, 3, R.id.tv_username));
    }
}
