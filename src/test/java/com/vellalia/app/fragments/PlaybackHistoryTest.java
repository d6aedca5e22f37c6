/*
 * Follows one replay through two lists. An anchor goes live, that live is ended and a second live
 * is started, so the anchor has one ended live and one running. A viewer opens
 * PlayBackHistoryFragment for the room and sees only the ended live. The anchor then opens
 * PlaybackHistoryManangerFragment, opens the replay, and deletes it after confirming; the server's
 * list must then be empty. Each launch is followed by next(), which builds the screen that launch
 * started.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.widget.SnapScrollView;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An ended live is listed as a replay; its anchor opens it from "my replays" and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackHistoryTest {

    /**
     * Builds the activity from the intent most recently started on the application and runs setup
     * on it. getNextStartedActivity consumes that intent, so each launch is read once.
     */
    private static ArbitraryFragmentActivity next() {
        return Robolectric.buildActivity(ArbitraryFragmentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void endedLiveIsListedOpenedAndDeleted() {
        int roomId = BrowseSupport.goLive("13960000071", "历史主播", "第一场直播", "聊天");
        User anchor = AuthManager.getInstance().currentUser;
        // Ending the live turns it into a replay. The live/new call that follows leaves a running
        // live, so the list must leave out lives that have not ended.
        TestServer.get().endLive(roomId);
        RequestParams again = new RequestParams();
        again.put("title", "第二场直播");
        BrowseSupport.call(true, "live/new", again);
        // A plain activity acts as the launcher. Its starts are recorded on the application, where
        // next() reads them.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // A viewer's list of the anchor's replays: the ended live only.
        RoomScreen.viewer("13960000072", "翻看观众", 0);
        Bundle args = new Bundle();
        // The room's JSON is parsed into a LiveStream and passed serialized under
        // extra_live_stream as the fragment's argument.
        args.putSerializable("extra_live_stream", new Gson().fromJson(
                BrowseSupport.call(false, "room/" + roomId, new RequestParams()), LiveStream.class));
        FragmentLauncher.startFragment(from, PlayBackHistoryFragment.class, args);
        PlayBackHistoryFragment history = BrowseSupport.fragment(next(), PlayBackHistoryFragment.class);
        TestServer.waitUntil("replays", () -> history.obtainAdapter().getCount() == 1);
        View row = history.obtainAdapter().getView(0, null, (ListView) history.getView().findViewById(R.id.list_view));
        assertEquals("第一场直播", ((TextView) row.findViewById(R.id.include_one).findViewById(R.id.tv_name)).getText().toString());
        // With only one replay, the row's second card slot is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.include_two).getVisibility());

        // The anchor's own replays: a tap opens the replay, delete asks first and then removes it.
        AuthManager.getInstance().login(anchor);
        // The anchor is logged in again first so the manager list loads as the owner.
        PlaybackHistoryManangerFragment.launch(from, anchor);
        PlaybackHistoryManangerFragment mine = BrowseSupport.fragment(next(), PlaybackHistoryManangerFragment.class);
        TestServer.waitUntil("my replays", () -> mine.obtainAdapter().getCount() == 1);
        View item = mine.obtainAdapter().getView(0, null, (ListView) mine.getView().findViewById(R.id.list_view));
        assertEquals("第一场直播", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        ((SnapScrollView) item).getContent().performClick();
        // The row's content view opens RePlayFragment, whose extras carry the LiveStream under
        // extra_video.
        assertEquals("第一场直播", ((LiveStream) BrowseSupport.nextFragment(RePlayFragment.class)
                .getBundleExtra("com.vellalia.activity.ArbitraryFragmentActivity.EXTRAS_BUNDLE")
                .getSerializable("extra_video")).getTitle());

        item.findViewById(R.id.tv_delete).performClick();
        // Delete shows a confirmation dialog first. Pressing its OK button leads to an empty
        // adapter and a toast.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_msgOk).performClick();
        TestServer.waitUntil("deleted", () -> mine.obtainAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server's own list is checked as well, so a change that only removed the row locally
        // would fail here.
        assertEquals(0, BrowseSupport.call(false, "user/" + anchor.getUid() + "/live", new RequestParams())
                .getAsJsonArray("lives").size());
    }
}
