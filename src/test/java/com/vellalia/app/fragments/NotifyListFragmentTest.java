/*
 * Tests the notification lists against server state built by fanFollowsAndReplies. In that helper
 * a fan follows a live anchor and replies to the live, and then the app is switched back to the
 * anchor, so every list loads as the anchor. open starts a fragment through FragmentLauncher and
 * blocks until the list shows an exact number of data rows, so later reads can use fixed
 * positions. The cases cover following back a new fan, a refresh that brings in one more fan, and
 * a reply shown both in the review list and in MessageFragment.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** New fans (followed back from the list), replies, and the notice list whose rows open their page. */
@RunWith(RobolectricTestRunner.class)
public class NotifyListFragmentTest {

    /** Opens the screen as FragmentLauncher does and waits for its first rows. */
    private static ListView open(Class<? extends Fragment> type, Bundle args, int rows) {
        // The ArbitraryFragmentActivity returned by MeScreens.open is the one searched for
        // list_view.
        ArbitraryFragmentActivity activity = MeScreens.open(host -> FragmentLauncher.startFragment(host, type, args));
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Header and footer views are subtracted so only data rows count. The condition needs
        // equality, so one row too many keeps it false.
        TestServer.waitUntil("rows", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
        return list;
    }

    private static Bundle title(int title) {
        Bundle args = new Bundle();
        // The resolved text, not the resource id, goes under title_key. The tests get different
        // lists by passing different titles.
        args.putString("title_key", RuntimeEnvironment.getApplication().getString(title));
        return args;
    }

    /** The anchor goes live; a fan follows and replies to the live; the anchor is the app's user again. */
    private static User fanFollowsAndReplies(String anchorPhone, String fanPhone) {
        int roomId = BrowseSupport.goLive(anchorPhone, "被关注的主播", "晚间直播", "聊天");
        // The anchor is captured while still logged in, because loginNewUser below replaces
        // currentUser.
        User anchor = AuthManager.getInstance().currentUser;
        // The live id is read from the room's JSON, and the reply is posted against that live id
        // rather than the room id.
        int liveId = BrowseSupport.call(false, "room/" + roomId, new RequestParams()).get("id").getAsInt();
        TestServer.loginNewUser(fanPhone, "新来的粉丝");
        BrowseSupport.follow(anchorPhone);
        RequestParams reply = new RequestParams();
        reply.put("live_id", "" + liveId);
        reply.put("content", "主播唱得真好");
        BrowseSupport.call(true, "reply", reply);
        // Logging the anchor back in makes every screen opened afterwards load the anchor's
        // notifications.
        AuthManager.getInstance().login(anchor);
        return anchor;
    }

    @Test
    public void newFanIsFollowedBack() {
        fanFollowsAndReplies("13900000131", "13900000132");
        // Only one fan exists, so the new-friends list holds exactly one row.
        ListView list = open(NotifyListFragment.class, title(R.string.app_new_friends), 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新来的粉丝", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("关注了你", ((TextView) row.findViewById(R.id.tv_follow)).getText().toString());

        row.findViewById(R.id.tv_follow_btn).performClick();
        // The row is inflated again in the second wait, so the check sees the adapter's current
        // data rather than the view captured before the click.
        TestServer.waitUntil("followed back", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.waitUntil("mutual", () -> "已和你互相关注".equals(((TextView) list.getAdapter()
                .getView(0, null, list).findViewById(R.id.tv_follow)).getText().toString()));
    }

    @Test
    public void mixedNoticesKeepTheirRowsOnRefresh() {
        User anchor = fanFollowsAndReplies("13900000135", "13900000136");
        // An empty bundle carries no title. This list shows both the follow and the reply, hence
        // two rows.
        ListView list = open(NotifyListFragment.class, new Bundle(), 2);
        VideoManagerTest.row(list, 0);
        TestServer.loginNewUser("13900000137", "又来的粉丝");
        BrowseSupport.follow("13900000135");
        AuthManager.getInstance().login(anchor);
        // onRefresh is called directly on the fragment hosted by the list's activity. The second
        // fan raises the count to three, and the newest fan is expected at the first data row
        // after any headers.
        BrowseSupport.fragment((ArbitraryFragmentActivity) list.getContext(), NotifyListFragment.class).onRefresh();
        TestServer.waitUntil("new fan", () -> MeScreens.rows(list) == 3);
        View first = VideoManagerTest.row(list, list.getHeaderViewsCount());
        assertEquals("又来的粉丝", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void replyShowsInReviewsAndNoticeOpensItsPage() {
        fanFollowsAndReplies("13900000133", "13900000134");
        ListView reviews = open(NotifyListFragment.class, title(R.string.app_review), 1);
        View row = reviews.getAdapter().getView(0, null, reviews);
        assertEquals("主播唱得真好", ((TextView) row.findViewById(R.id.notify_content)).getText().toString());
        assertEquals("晚间直播", ((TextView) row.findViewById(R.id.tv_video_title)).getText().toString());

        // A null bundle opens MessageFragment. The test waits for two rows and expects the reply
        // first, with its more marker visible.
        ListView notices = open(MessageFragment.class, null, 2);
        View reply = notices.getAdapter().getView(0, null, notices);
        assertEquals("主播唱得真好", ((TextView) reply.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, reply.findViewById(R.id.tv_more).getVisibility());
        reply.performClick();
        // Clicking the reply must start a WebViewFragment. nextFragment is called only for that
        // check, and its result is unused.
        BrowseSupport.nextFragment(WebViewFragment.class);
    }
}
