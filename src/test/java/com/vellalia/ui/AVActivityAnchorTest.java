/*
 * Robolectric tests of the interactive (AV) live from the anchor's side, driven by AvLive helpers
 * and the stub server. The first test goes live and creates the video surfaces. It then checks
 * device state, the viewer count and comments while a second user connects through a
 * StreamConnection and chats. Next it replies through the input popup, sends a red envelope
 * through its dialog, and exits through a confirm dialog. The second test checks that an
 * interactive live without a cover is refused with a toast and leaves the room disconnected on the
 * server.
 */
package com.vellalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.av.sdk.AVContext;
import com.vellalia.TestServer;
import com.vellalia.app.AppContext;
import com.vellalia.app.bean.User;
import com.vellalia.app.widget.RedEnvelopeDialog;
import com.vellalia.recorder.R;
import com.vellalia.util.StreamConnection;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The anchor opens an interactive live from LivingActivity and runs it in AVActivity. */
@RunWith(RobolectricTestRunner.class)
public class AVActivityAnchorTest {

    @Test
    public void anchorRunsInteractiveLive() throws Exception {
        // AvLive returns the anchor's running AVActivity, whose roomId and anchorId the test uses
        // throughout.
        AVActivity av = AvLive.anchorGoesLive("13980000001", "互动主播");
        int room = av.roomId;
        AvLive.joinChat(room);
        // Once the surfaces exist, the anchor's own video is the single surface counted below.
        AvLive.createSurfaces(av);
        // The app's AVContext shows mic and beauty switched on after going live.
        AVContext device = AppContext.getServiceManager().getAvContext();
        assertTrue(device.getAudioCtrl().isMicEnabled());
        assertTrue(device.getVideoCtrl().isBeautyEnabled());
        assertEquals(1, AvLive.surfaces(av.findViewById(android.R.id.content)).size());

        // A viewer comes in and comments; the anchor sees the count and the comment.
        User fan = AvLive.otherUser("13980000002", "粉丝");
        // The fan's chat connection is keyed by the room id as a string.
        StreamConnection fanChat = new StreamConnection("" + room);
        // A copy-on-write list lets the listener add events off the test thread while waitUntil
        // reads it.
        List<JSONObject> envelopes = new CopyOnWriteArrayList<>();
        // The listener is added before connect, so a redenvelop event arriving early is not
        // missed.
        fanChat.addListener("redenvelop", envelopes::add);
        fanChat.connect();
        TextView count = (TextView) av.findViewById(R.id.tv_live_count);
        // The count shown reaches 2 once the fan's connection has joined.
        TestServer.waitUntil("2 watching", () -> "2".equals(count.getText().toString()));
        RecyclerView comments = (RecyclerView) av.findViewById(R.id.comments);
        // The fan's comment goes through the server, not the UI.
        AvLive.call(fan, true, "room/chat", "room", "" + room, "content", "主播好");
        TestServer.waitUntil("fan's comment", () -> comments.getAdapter().getItemCount() == 1);

        // The anchor answers through the input popup.
        av.findViewById(R.id.iv_msg).performClick();
        // The iv_msg click opens a popup, which is the latest one the application shows.
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.et_input)).setText("欢迎");
        input.getContentView().findViewById(R.id.tv_send).performClick();
        // A second item means the anchor's reply joined the fan's comment.
        TestServer.waitUntil("anchor's comment", () -> comments.getAdapter().getItemCount() == 2);

        // A red envelope is ready: the anchor sends it with a message, the room hears of it and the next one counts down.
        TestServer.get().fillRedEnvelope(av.anchorId);
        // (comment rows have an iv_gift of their own)
        av.findViewById(R.id.layout_bottom).findViewById(R.id.iv_gift).performClick();
        // The dialog appears after an asynchronous request, so it is awaited and not read at once.
        TestServer.waitUntil("envelope dialog", () -> ShadowDialog.getLatestDialog() instanceof RedEnvelopeDialog);
        Dialog envelope = ShadowDialog.getLatestDialog();
        ((EditText) envelope.findViewById(R.id.edit_content)).setText("大家抢");
        // tv_btn sends the envelope with the typed message.
        envelope.findViewById(R.id.tv_btn).performClick();
        TestServer.waitUntil("sent", () -> av.getString(R.string.send_redenvelop_succ).equals(ShadowToast.getTextOfLatestToast()));
        // The fan's listener receiving a redenvelop event proves the room heard of it.
        TestServer.waitUntil("fan told of the envelope", () -> !envelopes.isEmpty());
        // A positive "left" from the check means another envelope is already counting down.
        JsonObject check = AvLive.call(fan, false, "redenvelop/check", "user_id", av.anchorId);
        assertTrue(check.get("left").getAsInt() > 0);

        // Exit: confirmed, the live ends on the server and the screen closes.
        av.findViewById(R.id.iv_close).performClick();
        // Exit needs the confirm dialog's OK before the live ends.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msgOk).performClick();
        TestServer.waitUntil("closed", av::isFinishing);
        // The server marks the room disconnected after the anchor leaves.
        assertEquals("disconnected", AvLive.call(fan, false, "room/" + room).get("status").getAsString());
    }

    @Test
    public void interactiveLiveNeedsACover() {
        TestServer.loginNewUser("13980000003", "无封面主播");
        // The living-status entry on Main leads to LivingActivity.
        AvLive.main().findViewById(R.id.layout_living_status).performClick();
        LivingActivity living = AvLive.open(LivingActivity.class);
        ((CompoundButton) living.findViewById(R.id.sb_ilvb)).setChecked(true);
        ((EditText) living.findViewById(R.id.et_title)).setText("没有封面的直播");
        // sb_ilvb selects the interactive live; the title is set but no cover is chosen.
        living.findViewById(R.id.start_live).performClick();
        // The refusal comes back as a toast.
        assertEquals(living.getString(R.string.ilvb_need_cover), ShadowToast.getTextOfLatestToast());
        // A disconnected room shows no live was created on the server.
        assertEquals("disconnected", AvLive.call(null, false, "room/" + TestServer.get().roomOf(
                TestServer.get().uidOfPhone("13980000003"))).get("status").getAsString());
    }
}
