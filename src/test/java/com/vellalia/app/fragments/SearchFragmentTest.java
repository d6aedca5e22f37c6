/*
 * Robolectric tests of SearchFragment and SelectUserFragment against the stub server. The first
 * test makes an anchor's name a hot key by searching for it, taps that key, and opens the room
 * from the top result. It then searches by part of the room title and clears the box to check what
 * becomes visible. The second test searches in the picker, taps a result, and checks the picker
 * finishes with RESULT_OK and that user under "extra_user". In both lists the adapter holds a
 * footer row, so the count must exceed one before a result exists.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search by hot key, name or room title opens the room; the user picker hands back the user. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void hotKeyAndTitleSearchOpenTheRoom() {
        // goLive returns the room id, which is compared later with the room the search result
        // opens.
        int room = BrowseSupport.goLive("13940000051", "露营达人", "周末山谷露营", "户外");
        // A second user logs in as the searcher, so the anchor is not the one searching.
        TestServer.loginNewUser("13940000052", "找主播的人");
        // Hot keys are the most searched words first (then live anchors' names, ten in all).
        RequestParams query = new RequestParams();
        query.put("q", "露营达人");
        for (int i = 0; i < 5; i++) {
            BrowseSupport.call(false, "search", query);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentLauncher.startFragment(host, SearchFragment.class, null);
        // FragmentLauncher only starts an activity; MeScreens.next builds it so the search screen
        // exists.
        ArbitraryFragmentActivity search = MeScreens.next(host);
        ViewGroup tags = (ViewGroup) search.findViewById(R.id.tag_layout);
        ListView results = (ListView) search.findViewById(R.id.list_view);

        // A live anchor's name is a hot key; tapping it searches.
        TestServer.waitUntil("hot keys", () -> tags.getChildCount() > 0);
        // Stays null if no tag shows the name, so key.performClick() below fails the test with a
        // NullPointerException.
        View key = null;
        for (int i = 0; i < tags.getChildCount(); i++) {
            if ("露营达人".equals(((TextView) tags.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                key = tags.getChildAt(i);
            }
        }
        key.performClick();
        // Greater than one because the footer row is counted too; one row would mean no results.
        TestServer.waitUntil("results", () -> results.getAdapter().getCount() > 1);
        assertEquals(View.GONE, tags.getVisibility());
        User found = (User) results.getAdapter().getItem(0);
        assertEquals("露营达人", found.getUsername());
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        // Tapping the first result must open the room that goLive created.
        assertEquals(room, BrowseSupport.nextRoom());

        // Typing part of the room's title finds it too; clearing the box brings the hot keys back.
        EditText box = (EditText) search.findViewById(R.id.et_search_value);
        box.setText("山谷露营");
        search.findViewById(R.id.tv_search).performClick();
        // Waits until the title search's results have replaced the earlier results, with the
        // anchor on top.
        TestServer.waitUntil("title results", () -> results.getAdapter().getCount() > 1
                && "露营达人".equals(((User) results.getAdapter().getItem(0)).getUsername()));
        box.setText("");
        // Clearing the box shows the tags again at once, with no server round trip to wait for.
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(1, results.getAdapter().getCount()); // only the footer row
        search.findViewById(R.id.tv_search).performClick(); // nothing to search: the list hides
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void userPickerReturnsTheChosenUser() {
        String uid = TestServer.loginNewUser("13940000053", "候选房管").getUid();
        TestServer.loginNewUser("13940000054", "房主");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Started for a result with request code 1, so the picker must finish with a result
        // instead of opening anything.
        FragmentLauncher.startFragmentForResult(host, new SelectUserFragment(), null, 1);
        ArbitraryFragmentActivity picker = MeScreens.next(host);
        ListView results = (ListView) picker.findViewById(R.id.list_view);
        ((EditText) picker.findViewById(R.id.edit_search)).setText("候选房管");
        picker.findViewById(R.id.tv_search).performClick();
        // The footer row again: more than one row means at least one user was found.
        TestServer.waitUntil("users", () -> results.getAdapter().getCount() > 1);
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The chosen user comes back as a Serializable User under "extra_user", matched by uid.
        assertEquals(uid, ((User) shadowOf(picker).getResultIntent().getSerializableExtra("extra_user")).getUid());
    }
}
