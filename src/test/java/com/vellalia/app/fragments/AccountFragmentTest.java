/*
 * Runs the account screen of an anchor against the stub server. A fan is created with 500 credited
 * and calls MeScreens.sendGift towards the anchor, then the anchor logs in and gets 320 in the
 * third credit slot. The test checks today's rank place against the server's own balance answer
 * and checks the three balances. It then picks the second day from the date popup, opens the rules
 * screen, and exchanges the first coin option, expecting the gift count to drop from 500 to 400
 * and the anchor's coins to reach 100.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.TestServer;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Balances and today's gift rank; another day; the rules; gifts exchanged for coins. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    /**
     * Reads a view's text as a String; the cast assumes the id names a TextView in that activity.
     */
    private static String text(ArbitraryFragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void rankBalancesAndExchange() {
        StubServer server = TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        String anchor = server.createUser("13990000005", "secret", "收礼主播");
        User fan = TestServer.loginNewUser("13990000006", "送礼粉丝");
        server.credit(fan.getUid(), 500, 0, 0);
        MeScreens.sendGift(anchor, 4);
        // Switches to the anchor, so the account screen opened next shows the anchor's balances
        // and place.
        MeScreens.login("13990000005");
        // The 320 credited here is what tv_cash is expected to show below.
        server.credit(anchor, 0, 0, 320);

        ArbitraryFragmentActivity account = MeScreens.open(AccountFragment::launch);
        // Other tests' anchors share today's rank, so the place is the one the server gives.
        String place = MeScreens.get("balance").get("rank_number").getAsString();
        assertNotEquals("0", place);
        // The screen fills in asynchronously, so the test waits for the place instead of asserting
        // at once.
        TestServer.waitUntil("rank", () -> place.equals(text(account, R.id.tv_my_rank)));
        assertEquals("320", text(account, R.id.tv_cash));
        assertEquals("500", text(account, R.id.tv_gift));
        assertEquals("0", text(account, R.id.tv_wsb));

        ((CheckBox) account.findViewById(R.id.ck_date)).setChecked(true);
        // Checking ck_date opens a popup window, and its list holds the days to choose from, seven
        // of them.
        ListView days = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        assertEquals(7, days.getAdapter().getCount());
        // Position 1 is the second day in the list; the anchor holds no place that day, so
        // tv_my_rank is expected to fall back to not_in_rank.
        days.performItemClick(null, 1, 1);
        TestServer.waitUntil("yesterday", () -> account.getString(R.string.not_in_rank).equals(text(account, R.id.tv_my_rank)));

        account.findViewById(R.id.tv_rule).performClick();
        // tv_rule starts a new activity whose action bar title is the rank_rule string.
        assertEquals(account.getString(R.string.rank_rule), text(MeScreens.next(account), R.id.actionbar_text));

        account.findViewById(R.id.tv_exchange).performClick();
        ArbitraryFragmentActivity exchange = MeScreens.next(account);
        GridView wsb = (GridView) exchange.findViewById(R.id.grid_wsb);
        // The exchange options come from the server, so the test waits for an adapter with at
        // least one item before tapping the first.
        TestServer.waitUntil("options", () -> wsb.getAdapter() != null && wsb.getAdapter().getCount() > 0);
        wsb.performItemClick(null, 0, 0);
        exchange.findViewById(R.id.tv_wsb_exchange).performClick();
        // Worked numbers: the gift count goes from 500 to 400, so the first option takes 100, and
        // the anchor's coins go from 0 to 100.
        TestServer.waitUntil("exchanged", () -> "400".equals(text(exchange, R.id.tv_gift_count)));
        assertEquals(100, server.coins(anchor));
    }
}
