/*
 * Charges a user through the charge screen against the stub server. startPayment waits for four
 * categories, picks the second, checks that its price reads 30.00, taps charge and then tv_alipay,
 * and returns the intent started for a result with a charge extra. pay runs PaymentActivity on
 * that intent and feeds its result code and data back to the screen. In the paid test, the server
 * marks the last charge paid before pay runs, so the screen finishes, the saved balance is 300 and
 * the history lists one charge. In the unpaid test, a failure toast shows, the screen stays open
 * and the server reports 0 coins.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.vellalia.TestServer;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Pick a category, pay through the billing stand-in, the coins arrive only for a paid charge. */
@RunWith(RobolectricTestRunner.class)
public class ChargeFragmentTest {

    /**
     * Set at the start of each test from TestServer.get().
     */
    private StubServer server;

    /** Opens the charge screen, picks the 30-yuan category, pays by Alipay; returns the payment intent. */
    private Intent startPayment(ArbitraryFragmentActivity screen) {
        GridView grid = (GridView) screen.findViewById(R.id.gv_charges);
        // Categories load from the server, and exactly four are expected.
        TestServer.waitUntil("categories", () -> grid.getAdapter().getCount() == 4);
        // Position 1 is the second category, the one whose price is checked as 30.00.
        grid.performItemClick(null, 1, 1);
        ViewGroup page = (ViewGroup) grid.getParent(); // the page's own tv_price follows the grid (rows have one too)
        assertEquals("30.00", ((TextView) page.getChildAt(page.indexOfChild(grid) + 1)).getText().toString());
        screen.findViewById(R.id.tv_charge).performClick();
        // Tapping charge opens a dialog of payment methods, and tv_alipay is picked from it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_alipay).performClick();
        // Returns the intent the screen started for a result that carries
        // PaymentActivity.EXTRA_CHARGE.
        return MeScreens.startedForResult(screen, i -> i.hasExtra(PaymentActivity.EXTRA_CHARGE));
    }

    /** Runs the billing stand-in on the intent and hands its answer back to the charge screen. */
    private void pay(ArbitraryFragmentActivity screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so any result it set is
        // there when the next line reads it.
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // receiveResult delivers that result code and data to the screen as if the payment
        // activity had returned.
        shadowOf(screen).receiveResult(intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    @Test
    public void paidChargeAddsCoinsAndShowsInHistory() {
        server = TestServer.get();
        User user = TestServer.loginNewUser("13990000009", "充值用户");
        ArbitraryFragmentActivity screen = MeScreens.open(a -> FragmentLauncher.startFragment(a, ChargeFragment.class, null));
        Intent intent = startPayment(screen);
        // Order matters: the charge is marked paid on the server before pay() runs, so the screen
        // sees a paid charge.
        server.markChargePaid(server.lastChargeId(user.getUid()));
        pay(screen, intent);
        TestServer.waitUntil("balance", screen::isFinishing);
        // Worked number: the 30.00 category is expected to leave 300 coins in the saved user.
        assertEquals(300, (int) PreferenceService.getInstance().loadUser().getBalance());

        Activity history = MeScreens.open(a -> FragmentLauncher.startFragment(a, ChargeHistoryFragment.class, null));
        ListView list = (ListView) history.findViewById(R.id.list_view);
        // Header and footer views are subtracted, so exactly one data row is expected: the charge
        // just paid.
        TestServer.waitUntil("history", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
    }

    /** Unpaid: the screen says so, and no coins arrive. */
    @Test
    public void unpaidChargeLeavesBalanceAlone() {
        server = TestServer.get();
        User user = TestServer.loginNewUser("13990000010", "未付款用户");
        ArbitraryFragmentActivity screen = MeScreens.open(a -> FragmentLauncher.startFragment(a, ChargeFragment.class, null));
        pay(screen, startPayment(screen));
        // The failure toast text is compared exactly.
        assertEquals("充值失败：未付款", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The coins are read from the server rather than from the saved user.
        assertEquals(0, server.coins(user.getUid()));
    }
}
