/*
 * Builds up one user's experience by sending a hundred gifts, then opens the experience ranking.
 * It walks the rows to check that each row's rank equals its list position, up to the giver's row.
 * It then checks that tapping the giver's row opens their profile.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The experience ranking, from gifts given; a row opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
public class UserRankListFragmentTest {

    @Test
    public void experienceRankingListsUsersInOrderAndOpensProfiles() {
        // The gift recipient is registered first; the giver, logged in last, is the account that
        // sends the gifts.
        TestServer.loginNewUser("13940000071", "收礼的人");
        User giver = TestServer.loginNewUser("13940000072", "经验最多");
        // Credits the giver's first balance so a hundred gifts can be paid for.
        TestServer.get().credit(giver.getUid(), 200000, 0, 0);
        RequestParams gift = new RequestParams();
        gift.put("gift_id", "5");
        gift.put("user_id", TestServer.get().uidOfPhone("13940000071"));
        // A hundred gifts of id 5 raise the giver's experience; they are sent directly through the
        // API, not through the UI.
        for (int i = 0; i < 100; i++) {
            BrowseSupport.call(true, "reward/gift", gift);
        }

        ArbitraryFragmentActivity ranks = MeScreens.open(host -> FragmentLauncher.startFragment(host,
                UserRankListFragment.class, null));
        ListView list = (ListView) ranks.findViewById(R.id.list_view);
        // More than two entries means the header plus at least two ranked rows.
        TestServer.waitUntil("ranking", () -> list.getAdapter().getCount() > 2);
        // Position 0 is the header with the user's own rank; the rows follow in rank order.
        int row = 1;
        // Because position 0 is the header, position n holds rank n; every row above the giver
        // must keep that match.
        while (!giver.getUid().equals(((User) list.getAdapter().getItem(row)).getUid())) {
            assertEquals(row, ((User) list.getAdapter().getItem(row)).getExp_rank());
            row++;
        }
        assertEquals(row, ((User) list.getAdapter().getItem(row)).getExp_rank());
        // Opens the profile for the giver's row; the user travels in the bundle under
        // "extra_user".
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        assertEquals(giver.getUid(), ((User) BrowseSupport.nextFragment(ProfileFragment.class)
                .getBundleExtra("com.vellalia.activity.ArbitraryFragmentActivity.EXTRAS_BUNDLE")
                .getSerializable("extra_user")).getUid());
    }
}
