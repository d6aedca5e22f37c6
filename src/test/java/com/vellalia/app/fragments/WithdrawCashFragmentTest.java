/*
 * Covers withdrawal from the cash balance through the UI and directly against the server. The
 * first test fails a withdrawal with no card, then adds a bank card with uploaded front and back
 * photos. It then tries amounts above the balance, below the minimum, and within range, and checks
 * the bill shows one record. The second test posts a card and out-of-range amounts straight to the
 * API, so the server must refuse them itself.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.User;
import com.vellalia.app.widget.BankCardSuccessDialog;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import stubserver.StubServer;

/** Add a bank card with its photos, withdraw within the limits, see the record. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawCashFragmentTest {

    /**
     * Returns the text of a TextView on the given screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a photo from the album and crops it, as the user does; the crop writes the file. */
    private static void pickPhoto(Activity card, int button) throws Exception {
        card.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_album).performClick();
        ShadowActivity shadow = shadowOf(card);
        Intent pick = MeScreens.startedForResult(card, MeScreens.action(Intent.ACTION_PICK));
        // Returns a content URI as the picked image; the screen then starts a crop for it.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
        Intent crop = MeScreens.startedForResult(card, MeScreens.action("com.android.camera.action.CROP"));
        // The screen chooses the crop's output file, and the test writes bytes to that path, so
        // the photo uploaded next has content.
        try (FileOutputStream f = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            f.write("card photo".getBytes());
        }
        // Clears old toasts so the wait below sees this photo's success toast, not the previous
        // one's.
        ShadowToast.reset();
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        TestServer.waitUntil("upload", () -> card.getString(R.string.upload_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void withdraw(Activity screen, String count) {
        // Clears toasts so each amount's check reads only the toast from this submit.
        ShadowToast.reset();
        MeScreens.type(screen, R.id.et_count, count);
        screen.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void addCardWithdrawAndSeeRecord() throws Exception {
        StubServer server = TestServer.get();
        User user = TestServer.loginNewUser("13990000007", "提现主播");
        // Credits 500 to the third balance argument, which the screen shows as the cash balance.
        server.credit(user.getUid(), 0, 0, 500);
        ArbitraryFragmentActivity screen = MeScreens.open(WithdrawCashFragment::launch);
        TestServer.waitUntil("balance", () -> "500".equals(text(screen, R.id.tv_balance)));
        withdraw(screen, "400");
        // With no card on file even an in-range amount of 400 is refused with the no-card tip.
        assertEquals(screen.getString(R.string.no_bank_card_tip), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.layout_add_account).performClick();
        Intent cardIntent = MeScreens.startedForResult(screen, MeScreens.hosting(EditBankCardfragment.class));
        Activity card = Robolectric.buildActivity(ArbitraryFragmentActivity.class, cardIntent).setup().get();
        // The bank choice fills in once the bank list has loaded; the form is filled only after
        // that.
        TestServer.waitUntil("banks", () -> text(card, R.id.cb_bank).length() > 0);
        MeScreens.type(card, R.id.et_user, "张三");
        MeScreens.type(card, R.id.et_number, "6222020200112233445");
        MeScreens.type(card, R.id.et_reinput_number, "6222020200112233445");
        pickPhoto(card, R.id.tv_upload_front);
        pickPhoto(card, R.id.tv_upload_back);
        card.findViewById(R.id.tv_commit).performClick();
        TestServer.waitUntil("card saved", () -> ShadowDialog.getLatestDialog() instanceof BankCardSuccessDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the success dialog closes the card screen.
        TestServer.waitUntil("card screen closed", card::isFinishing);

        Activity again = MeScreens.open(WithdrawCashFragment::launch);
        TestServer.waitUntil("card", () -> text(again, R.id.tv_account).startsWith("6222020200112233445"));
        withdraw(again, "600");
        // 600 is above the 500 balance, so the limit message quotes the typed amount.
        assertEquals(again.getString(R.string.withdraw_cash_limit, "600"), ShadowToast.getTextOfLatestToast());
        withdraw(again, "200");
        // 200 is below the minimum, so the message quotes 300.
        assertEquals(again.getString(R.string.withdraw_cash_min, "300"), ShadowToast.getTextOfLatestToast());
        withdraw(again, "350");
        // 350 is within range, and the balance drops from 500 to 150.
        TestServer.waitUntil("withdrawn", () -> "150".equals(text(again, R.id.tv_balance)));
        // The stored card's front photo path contains "bankcard", which shows the uploaded photo
        // was saved with the card.
        assertTrue(MeScreens.get("balance/cny").getAsJsonObject("bank_card").get("bank_card_front").getAsString().contains("bankcard"));

        again.findViewById(R.id.actionbar_right).performClick();
        Activity bill = MeScreens.next(again);
        ListView list = (ListView) bill.findViewById(R.id.list_view);
        // One withdrawal was made, so the bill lists one record once header and footer views are
        // excluded.
        TestServer.waitUntil("record", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
    }

    /** The server keeps the limits too: at least 300, at most the cash balance. */
    @Test
    public void serverRefusesWithdrawOutsideLimits() {
        StubServer server = TestServer.get();
        User user = TestServer.loginNewUser("13990000008", "直接提现");
        server.credit(user.getUid(), 0, 0, 400);
        RequestParams card = new RequestParams();
        card.put("bank", "招商银行");
        card.put("bank_user_name", "李四");
        card.put("bank_card_number", "6225880011223344");
        card.put("bank_card_front", "bankcard/f.png");
        card.put("bank_card_back", "bankcard/b.png");
        // The card is added directly through the API, so the withdrawals below are checked only
        // against the amount limits.
        MeScreens.post("bankcard/new", card);
        for (String count : new String[]{"299", "401"}) {
            RequestParams params = new RequestParams();
            params.put("count", count);
            // 299 is under the minimum of 300 and 401 is over the 400 balance; the server answers
            // both with code 1.
            assertTrue(MeScreens.post("balance/cny", params).contains("\"code\":1,"));
        }
        // Neither refused request changed the cash balance, which is still 400.
        assertEquals(400, MeScreens.get("balance/cny").getAsJsonObject("user").get("cny_balance").getAsInt());
    }
}
