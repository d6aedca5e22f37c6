/*
 * Two Robolectric tests of the mic link in an interactive room. Each drives one side through
 * AVActivity and the other through AvLive calls to the stub server, with a second AVContext from
 * AvLive.device for the other party's device. In the anchor test, a request from the
 * layout_mic_link list is accepted through MicLinkDialog, and the guest's video appears and
 * vanishes as that device's camera goes on and off. The anchor then declines a second request,
 * accepts a third, and kicks the guest from its video surface through ConfirmDialog. In the viewer
 * test, the viewer watches another guest come and go, toggles its own request, is accepted, kicked
 * and accepted again, leaves by the same button, and sees the screen close when the anchor leaves.
 * Progress is read from surface counts, currentMicLink or micLinkActive, mic state, and the server
 * room's miclink field.
 */
package com.vellalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVVideoCtrl;
import com.vellalia.TestServer;
import com.vellalia.app.AppContext;
import com.vellalia.app.bean.User;
import com.vellalia.app.widget.ConfirmDialog;
import com.vellalia.app.widget.MicLinkDialog;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A mic link between the anchor's screen and a viewer, through the server and the AV room. */
@RunWith(RobolectricTestRunner.class)
public class AVActivityMicLinkTest {

    @Test
    public void anchorAcceptsThenViewerLeavesThenAnchorKicks() {
        AVActivity av = AvLive.anchorGoesLive("13980000011", "连麦主播");
        int room = av.roomId;
        AvLive.joinChat(room);
        AvLive.createSurfaces(av);
        View screen = av.findViewById(android.R.id.content);
        User fan = AvLive.otherUser("13980000012", "连麦粉丝");
        // The fan's own AV device in the room; turning its camera on or off is what adds or
        // removes its video on the anchor's screen.
        AVContext fanDevice = AvLive.device(fan.getUid(), room, false);

        // The viewer asks; the anchor sees the request and accepts it.
        AvLive.call(fan, true, "miclink/new", "room_id", "" + room);
        // Pending requests show as rows in this layout.
        LinearLayout requests = (LinearLayout) av.findViewById(R.id.layout_mic_link);
        // A request arrives asynchronously from the server, so a row is awaited.
        TestServer.waitUntil("request shown", () -> requests.getChildCount() == 1);
        assertEquals(View.VISIBLE, requests.getVisibility());
        // The row carries the requester's name.
        assertEquals("连麦粉丝", ((TextView) requests.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        ((ViewGroup) requests.getChildAt(0)).getChildAt(0).performClick();
        // Clicking the row's first child opens MicLinkDialog.
        MicLinkDialog accept = (MicLinkDialog) ShadowDialog.getLatestDialog();
        accept.findViewById(R.id.tv_ok).performClick();
        // currentMicLink is set once the accept has gone through.
        TestServer.waitUntil("accepted", () -> av.currentMicLink != null);
        // The server's room holds the link under miclink.user.uid.
        assertEquals(fan.getUid(), AvLive.call(fan, false, "room/" + room).getAsJsonObject("miclink")
                .getAsJsonObject("user").get("uid").getAsString());

        // The viewer's camera comes on: its video joins the anchor's screen.
        fanDevice.getVideoCtrl().enableCamera(AVVideoCtrl.FRONT_CAMERA, true);
        // Two surfaces means the anchor's video plus the guest's.
        TestServer.waitUntil("guest's video", () -> AvLive.surfaces(screen).size() == 2);
        // The accepted request is removed from the list.
        assertEquals(0, requests.getChildCount());

        // The viewer leaves the mic: its video goes, the server forgets the link.
        fanDevice.getVideoCtrl().enableCamera(AVVideoCtrl.FRONT_CAMERA, false);
        // With the guest's camera off, only the anchor's video remains.
        TestServer.waitUntil("guest gone", () -> AvLive.surfaces(screen).size() == 1);
        // Once the guest has left, the server drops the miclink field from the room.
        TestServer.waitUntil("link over", () -> !AvLive.call(fan, false, "room/" + room).has("miclink"));

        // Asked again, the anchor turns it down; asked once more, linked, the anchor ends it from the guest's window.
        AvLive.call(fan, true, "miclink/new", "room_id", "" + room);
        TestServer.waitUntil("request shown", () -> requests.getChildCount() == 1);
        // iv_cancel declines the request, and the row goes at once, so no wait is needed before
        // the check.
        requests.getChildAt(0).findViewById(R.id.iv_cancel).performClick();
        assertEquals(0, requests.getChildCount());
        // The third request is accepted the same way as the first.
        AvLive.call(fan, true, "miclink/new", "room_id", "" + room);
        TestServer.waitUntil("request shown", () -> requests.getChildCount() == 1);
        ((ViewGroup) requests.getChildAt(0)).getChildAt(0).performClick();
        // The latest dialog is the MicLinkDialog the row opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        fanDevice.getVideoCtrl().enableCamera(AVVideoCtrl.FRONT_CAMERA, true);
        TestServer.waitUntil("guest's video", () -> AvLive.surfaces(screen).size() == 2);
        // Surface index 1 is the guest's video; clicking it asks to kick the guest.
        AvLive.surfaces(screen).get(1).performClick();
        TestServer.waitUntil("kick dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog kick = (ConfirmDialog) ShadowDialog.getLatestDialog();
        kick.findViewById(R.id.tv_ok).performClick();
        // Kicking clears currentMicLink.
        TestServer.waitUntil("kicked", () -> av.currentMicLink == null);
        assertFalse(AvLive.call(fan, false, "room/" + room).has("miclink"));
        // The request layout stays visible after the kick, ready for new requests.
        assertTrue(requests.getVisibility() == View.VISIBLE);
    }

    @Test
    public void viewerAsksIsLinkedKickedAndLeaves() {
        User anchor = AvLive.otherUser("13980000031", "连麦主播丁");
        // The other anchor goes live through AvLive, which returns the room id.
        int room = AvLive.otherAnchorLive(anchor);
        User me = TestServer.loginNewUser("13980000032", "观众戊");
        // The logged-in viewer opens the room's AVActivity.
        AVActivity av = AvLive.viewerOpens(room);
        View screen = av.findViewById(android.R.id.content);
        // The anchor's video is the first surface.
        TestServer.waitUntil("anchor's video", () -> AvLive.surfaces(screen).size() == 1);
        // The app's own AVContext, whose mic state shows whether this viewer is on the mic.
        AVContext myDevice = AppContext.getServiceManager().getAvContext();

        // Another viewer is linked (didjoin): this screen shows that guest too, then the link ends.
        User guest = AvLive.otherUser("13980000033", "嘉宾");
        // The anchor accepts the guest, the guest's device enters the room, then didjoin tells the
        // server it joined.
        AvLive.call(anchor, true, "miclink/accept", "user_id", guest.getUid());
        AVContext guestDevice = AvLive.device(guest.getUid(), room, true);
        AvLive.call(anchor, true, "miclink/didjoin", "user_id", guest.getUid());
        // The viewer's screen shows the joined guest as a second surface.
        TestServer.waitUntil("guest's video", () -> AvLive.surfaces(screen).size() == 2);
        // The guest's device leaving the AV room removes its surface.
        guestDevice.exitRoom();
        TestServer.waitUntil("guest gone", () -> AvLive.surfaces(screen).size() == 1);
        // didleave closes the guest's link on the server.
        AvLive.call(anchor, true, "miclink/didleave", "user_id", guest.getUid());

        // Ask, withdraw, ask again.
        View mic = av.findViewById(R.id.iv_mic_link);
        // Each click toggles micLinkActive: asked, withdrawn, then asked again.
        mic.performClick();
        TestServer.waitUntil("asked", () -> av.micLinkActive);
        mic.performClick();
        TestServer.waitUntil("withdrawn", () -> !av.micLinkActive);
        mic.performClick();
        TestServer.waitUntil("asked", () -> av.micLinkActive);

        // The anchor accepts: mic and camera on, the own picture shows; then the anchor kicks.
        AvLive.call(anchor, true, "miclink/accept", "user_id", me.getUid());
        // Once accepted, the viewer's own picture becomes the second surface.
        TestServer.waitUntil("on the mic", () -> AvLive.surfaces(screen).size() == 2);
        assertTrue(myDevice.getAudioCtrl().isMicEnabled());
        // miclink/quit with this viewer's uid and the room id is the anchor kicking the viewer.
        AvLive.call(anchor, true, "miclink/quit", "user_id", me.getUid(), "room_id", "" + room);
        TestServer.waitUntil("kicked", () -> AvLive.surfaces(screen).size() == 1);
        // The kick clears the request flag and turns the mic off.
        assertFalse(av.micLinkActive);
        assertFalse(myDevice.getAudioCtrl().isMicEnabled());

        // Linked again, the viewer leaves by the same button.
        mic.performClick();
        TestServer.waitUntil("asked", () -> av.micLinkActive);
        AvLive.call(anchor, true, "miclink/accept", "user_id", me.getUid());
        TestServer.waitUntil("on the mic", () -> AvLive.surfaces(screen).size() == 2);
        // While linked, the same mic button leaves the link.
        mic.performClick();
        TestServer.waitUntil("left", () -> AvLive.surfaces(screen).size() == 1);
        // Leaving turns the mic off, as the kick did.
        assertFalse(myDevice.getAudioCtrl().isMicEnabled());

        // The anchor leaves: the live ends and the screen closes.
        AvLive.call(anchor, true, "miclink/leave", "user_id", anchor.getUid());
        // miclink/leave with the anchor's own uid ends the live, and the viewer's screen finishes.
        TestServer.waitUntil("closed", av::isFinishing);
        // The closing toast says the anchor left the live.
        assertEquals(av.getString(R.string.anchor_exit_live), ShadowToast.getTextOfLatestToast());
    }
}
