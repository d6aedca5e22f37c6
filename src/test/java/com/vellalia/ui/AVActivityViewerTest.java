/*
 * Robolectric tests of an interactive room from a viewer's side. Another user goes live through
 * AvLive, the logged-in viewer opens the room, and the stub server supplies coins, envelopes and
 * profiles. The first test chats both ways and sends a gift from the gift panel. It checks the
 * lowered balance on the server and on screen, opens the charge screen, grabs a red envelope the
 * anchor sends, and follows the anchor from its card. The second test opens a room whose anchor
 * never joined the AV room, with a viewer who has no coins. There the gift is refused with a
 * toast, and after the activity's retries the screen closes with get_anchor_view_fail.
 */
package com.vellalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellalia.BrowseSupport;
import com.vellalia.TestServer;
import com.vellalia.app.bean.User;
import com.vellalia.app.fragments.ChargeFragment;
import com.vellalia.app.widget.ActionDialog;
import com.vellalia.app.widget.GiftDialog;
import com.vellalia.app.widget.UserFollowDialog;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** A viewer in an interactive room: watches, chats, gives a gift, grabs an envelope, follows. */
@RunWith(RobolectricTestRunner.class)
public class AVActivityViewerTest {

    @Test
    public void viewerWatchesChatsGivesGrabsAndFollows() {
        StubServer server = TestServer.get();
        User anchor = AvLive.otherUser("13980000021", "互动主播乙");
        int room = AvLive.otherAnchorLive(anchor);
        User viewer = TestServer.loginNewUser("13980000022", "观众丙");
        // Credits 100 to the viewer, the figure that the balance after the gift is compared
        // against.
        server.credit(viewer.getUid(), 100, 0, 0);
        AVActivity av = AvLive.viewerOpens(room);
        View screen = av.findViewById(android.R.id.content);
        // The anchor's video is the single surface once it arrives.
        TestServer.waitUntil("anchor's video", () -> AvLive.surfaces(screen).size() == 1);
        // The anchor card shows the anchor's name.
        assertEquals("互动主播乙", ((TextView) av.findViewById(R.id.layout_anchor).findViewById(R.id.tv_username)).getText().toString());

        // Chat both ways.
        RecyclerView comments = (RecyclerView) av.findViewById(R.id.comments);
        av.findViewById(R.id.iv_msg).performClick();
        // The iv_msg click opens this popup, the latest one the application shows.
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.et_input)).setText("主播好");
        input.getContentView().findViewById(R.id.tv_send).performClick();
        // The anchor's reply goes through the server.
        AvLive.call(anchor, true, "room/chat", "room", "" + room, "content", "欢迎欢迎");
        // Two items means both comments arrived.
        TestServer.waitUntil("both comments", () -> comments.getAdapter().getItemCount() == 2);

        // A gift from the gift panel (comment rows have an iv_gift of their own).
        av.findViewById(R.id.layout_bottom).findViewById(R.id.iv_gift).performClick();
        // The gift panel shows at once, while its items still load.
        assertEquals(View.VISIBLE, av.findViewById(R.id.gift_layout).getVisibility());
        // The first child of giftView holds the gift items, which load asynchronously.
        ViewGroup gifts = (ViewGroup) ((ViewGroup) av.findViewById(R.id.giftView)).getChildAt(0);
        TestServer.waitUntil("gifts", () -> gifts.getChildCount() > 0);
        gifts.getChildAt(0).performClick();
        // The success toast marks the gift as processed by the server.
        TestServer.waitUntil("gift sent", () -> av.getString(R.string.send_gift_succ).equals(ShadowToast.getTextOfLatestToast()));
        long afterGift = server.coins(viewer.getUid());
        // Any gift costs something, so the balance must drop below the 100 credited.
        assertTrue(afterGift < 100);
        // The coin view shows the same balance as the server.
        assertEquals("" + afterGift, av.coinView.getText().toString());
        av.findViewById(R.id.tv_charge).performClick();
        // tv_charge opens ChargeFragment; nextFragment reads it from the next started Intent.
        BrowseSupport.nextFragment(ChargeFragment.class);

        // The anchor sends a red envelope; the viewer grabs a share.
        server.fillRedEnvelope(anchor.getUid());
        // redenvelop/count returns the id of the envelope to send.
        String envelope = AvLive.call(anchor, false, "redenvelop/count").get("id").getAsString();
        AvLive.call(anchor, true, "redenvelop/send", "redenvelop_id", envelope, "description", "抢红包啦");
        // The incoming envelope shows as an ActionDialog offering to receive it.
        TestServer.waitUntil("envelope", () -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_receive).performClick();
        // A GiftDialog follows the grab, after which the viewer's coins exceed the post-gift
        // balance.
        TestServer.waitUntil("grabbed", () -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        assertTrue(server.coins(viewer.getUid()) > afterGift);

        // Follow from the anchor's card.
        av.findViewById(R.id.layout_anchor).performClick();
        // Clicking the anchor card opens a UserFollowDialog.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof UserFollowDialog);
        card.findViewById(R.id.tv_follow).performClick();
        // One follower on the anchor's profile confirms the follow.
        TestServer.waitUntil("followed", () -> AvLive.call(viewer, false, "profile/" + anchor.getUid())
                .get("follower_count").getAsInt() == 1);
    }

    @Test
    public void shortBalanceIsRefusedAndAMissingAnchorPictureClosesTheRoom() {
        User anchor = AvLive.otherUser("13980000041", "不在线主播");
        // The live exists on the server, but no device of the anchor enters the AV room.
        int room = AvLive.call(anchor, true, "live/new", "title", "没有画面的直播", "type", "hudong").get("room_id").getAsInt();
        // This viewer gets no credit, so any gift exceeds the balance.
        TestServer.loginNewUser("13980000042", "没钱观众");
        AVActivity av = AvLive.viewerOpens(room);

        av.findViewById(R.id.layout_bottom).findViewById(R.id.iv_gift).performClick();
        ViewGroup gifts = (ViewGroup) ((ViewGroup) av.findViewById(R.id.giftView)).getChildAt(0);
        TestServer.waitUntil("gifts", () -> gifts.getChildCount() > 0);
        gifts.getChildAt(0).performClick();
        // The refusal is shown as a toast with the server's short-balance message.
        TestServer.waitUntil("refused", () -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));

        // The anchor's device never entered the AV room: after the retries the viewer leaves.
        for (int i = 0; i < 5 && !av.isFinishing(); i++) {
            // Each pass advances the main looper 300 ms, for at most five passes (1.5 s), stopping
            // early once the activity finishes.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        assertTrue(av.isFinishing());
        // The last toast explains that the anchor's picture could not be obtained.
        assertEquals(av.getString(R.string.get_anchor_view_fail), ShadowToast.getTextOfLatestToast());
    }
}
