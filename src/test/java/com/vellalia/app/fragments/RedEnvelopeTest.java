/*
 * Runs one red envelope through send and grab. The server fills an envelope for the anchor, and a
 * viewer's room screen is opened before anything is sent. The anchor's LivingActivity then sends
 * the envelope with a wish. The viewer's room shows it, and opening it moves coins that must agree
 * across the server, the result dialog and the saved user. The logins that switch between anchor
 * and fan set whose session each step uses. A second open of the same envelope is refused.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.vellalia.TestServer;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.ActionDialog;
import com.vellalia.app.widget.RedEnvelopeDialog;
import com.vellalia.recorder.R;
import com.vellalia.ui.LivingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The anchor sends a red envelope from the living screen; a viewer in the room grabs it once. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeTest {

    @Test
    public void anchorSendsViewerGrabsOnce() {
        StubServer server = TestServer.get();
        int roomId = RoomScreen.anchorLive("13960000021", "红包主播");
        User anchor = AuthManager.getInstance().currentUser;
        // One envelope is readied for the anchor; the send dialog is expected to show a total of
        // 100.
        server.fillRedEnvelope(anchor.getUid());
        User fan = RoomScreen.viewer("13960000022", "抢包观众", 0);
        // The viewer's room screen is opened before the anchor sends, so it is already there when
        // the event comes.
        RoomScreen screen = RoomScreen.open(roomId);

        // The anchor's living screen: the envelope icon offers the ready envelope; it goes out with a wish.
        AuthManager.getInstance().login(anchor);
        LivingActivity living = Robolectric.buildActivity(LivingActivity.class).setup().get();
        living.findViewById(R.id.iv_red_envelop).performClick();
        // The dialog may appear only after a request, so the test waits for a RedEnvelopeDialog
        // rather than reading the latest dialog at once.
        TestServer.waitUntil("envelope dialog", () -> ShadowDialog.getLatestDialog() instanceof RedEnvelopeDialog);
        Dialog send = ShadowDialog.getLatestDialog();
        assertEquals("100", ((TextView) send.findViewById(R.id.tv_total_valve)).getText().toString());
        ((EditText) send.findViewById(R.id.edit_content)).setText("主播请客");
        send.findViewById(R.id.tv_btn).performClick();
        TestServer.waitUntil("sent", () -> "红包发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // The viewer's room gets the "redenvelop" event and shows the envelope; opening it grabs coins.
        AuthManager.getInstance().login(fan);
        // After switching to the fan, the envelope shows as an ActionDialog from the room screen
        // opened earlier.
        TestServer.waitUntil("envelope shown", () -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
        Dialog envelope = ShadowDialog.getLatestDialog();
        assertEquals("主播请客", ((TextView) envelope.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("红包主播", ((TextView) envelope.findViewById(R.id.tv_username)).getText().toString());
        envelope.findViewById(R.id.tv_receive).performClick();
        TestServer.waitUntil("grabbed", () -> server.coins(fan.getUid()) > 0);
        // The amount is read once the server shows coins, then used as the exact value expected in
        // the result title and in the local balance.
        long grabbed = server.coins(fan.getUid());
        // The result replaces the envelope as the latest dialog, and an identity comparison
        // detects that switch.
        TestServer.waitUntil("result shown", () -> ShadowDialog.getLatestDialog() != envelope);
        TextView result = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("获得" + grabbed + "玩币", result.getText().toString());
        assertEquals(grabbed, (long) PreferenceService.getInstance().loadUser().getBalance());

        // The same envelope opened again: the server refuses a second grab and nothing moves.
        envelope.show();
        // The old dialog is shown and tapped again. The refusal toast and an unchanged coin count
        // show that a repeat grab moves nothing.
        envelope.findViewById(R.id.tv_receive).performClick();
        TestServer.waitUntil("refused", () -> "你已经抢过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(grabbed, server.coins(fan.getUid()));
    }
}
