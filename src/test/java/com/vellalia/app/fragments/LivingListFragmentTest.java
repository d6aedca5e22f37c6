/*
 * Checks the live lists of a tag and of followed anchors. One anchor goes live under the tag "桌游"
 * and a new viewer follows it. The tag's URL is taken from the "recommend_tags" of index3. Each
 * list, opened from a plain host activity, must show that live and open its room on a click. A
 * viewer who follows no one gets the empty view.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live lists of a tag and of the followed anchors. */
@RunWith(RobolectricTestRunner.class)
public class LivingListFragmentTest {

    @Test
    public void tagAndFollowingListsShowLivesThatOpen() {
        int room = BrowseSupport.goLive("13940000061", "桌游主播", "狼人杀十二人局", "桌游");
        TestServer.loginNewUser("13940000062", "桌游迷");
        BrowseSupport.follow("13940000061");
        String tagUrl = null;
        // If several tags share the name, the last one wins; if none does, tagUrl stays null.
        for (JsonElement tag : BrowseSupport.call(false, "index3", new RequestParams()).getAsJsonArray("recommend_tags")) {
            if ("桌游".equals(tag.getAsJsonObject().get("name").getAsString())) {
                tagUrl = tag.getAsJsonObject().get("url").getAsString();
            }
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The tag's list, as the home feed's "more" row opens it.
        LivingListFragment.startWithTitle(host, tagUrl, "桌游", NewIndexFragment.class.getSimpleName());
        // MeScreens.next waits for the started screen and builds it from its intent.
        ListView tagList = (ListView) MeScreens.next(host).findViewById(R.id.list_view);
        TestServer.waitUntil("tag lives", () -> tagList.getAdapter().getCount() > 1);
        // getView builds the first row afresh with its listeners, and include_one is the card
        // inside it.
        View card = tagList.getAdapter().getView(0, null, tagList).findViewById(R.id.include_one);
        assertEquals("狼人杀十二人局", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        card.performClick();
        // The card's click must start the room of the anchor's live.
        assertEquals(room, BrowseSupport.nextRoom());

        // The followed lives, as the home feed's "following" row opens it.
        LivingListFragment.startWithTitleRes(host, "user/following/live", R.string.following_live,
                NewIndexFragment.class.getName());
        ListView followed = (ListView) MeScreens.next(host).findViewById(R.id.list_view);
        TestServer.waitUntil("followed lives", () -> followed.getAdapter().getCount() > 1);
        followed.getAdapter().getView(0, null, followed).findViewById(R.id.include_one).performClick();
        assertEquals(room, BrowseSupport.nextRoom());

        // Someone who follows nobody gets the empty view.
        TestServer.loginNewUser("13940000063", "还没关注");
        LivingListFragment.startWithTitleRes(host, "user/following/live", R.string.following_live,
                NewIndexFragment.class.getName());
        // A new screen for the new viewer; its empty view becomes visible once the empty list has
        // loaded.
        View empty = MeScreens.next(host).findViewById(R.id.empty);
        TestServer.waitUntil("empty view", () -> empty.getVisibility() == View.VISIBLE);
    }
}
