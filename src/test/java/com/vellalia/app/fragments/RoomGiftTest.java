package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.TestServer;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.User;
import com.vellalia.app.widget.LiveMediaPlayView;
import com.vellalia.recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A viewer sends gifts from the room's gift panel; the server moves the coins and says so in the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest {

    @Test
    public void giftMovesCoinsShowsInChatAndRanking() {
        StubServer server = TestServer.get();
        int roomId = RoomScreen.anchorLive("13960000001", "礼物主播");
        User fan = RoomScreen.viewer("13960000002", "送礼观众", 30);
        RoomScreen screen = RoomScreen.open(roomId);
        LiveViewingDanmuFragment danmu = screen.danmu();
        View page = danmu.getView();
        View panel = page.findViewById(R.id.gift_layout);

        page.findViewById(R.id.layout_input).findViewById(R.id.iv_gift).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewGroup gifts = RoomScreen.items(danmu.giftView);
        assertEquals("10", ((TextView) gifts.getChildAt(1).findViewById(R.id.tv_coin)).getText().toString());
        gifts.getChildAt(1).performClick();

        TextView coins = danmu.coinText;
        TestServer.waitUntil("balance", () -> "20".equals(coins.getText().toString()));
        assertEquals(20, server.coins(fan.getUid()));
        ListView chat = (ListView) page.findViewById(R.id.lv);
        TestServer.waitUntil("gift line", () -> chat.getAdapter().getCount() == 1);
        assertEquals("送了一个掌声", ((ChatMetaInfo) chat.getAdapter().getItem(0)).getContent());

        // Short balance: the server refuses the 50-coin gift and the screen says so; nothing moves.
        gifts.getChildAt(2).performClick();
        TestServer.waitUntil("refusal", () -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, server.coins(fan.getUid()));
        assertEquals("20", coins.getText().toString());

        // The full-screen player's gift strip sends through the room screen too. Full screen needs
        // the video size, which the player stand-in does not report: the test reports it.
        LiveMediaPlayView player = (LiveMediaPlayView) screen.activity.findViewById(R.id.meida_play_view);
        player.onVideoSizeChanged(null, 1280, 720, 1, 1);
        screen.activity.findViewById(R.id.full_screen).performClick();
        View entry = player.findViewById(R.id.iv_gift);
        assertEquals(View.VISIBLE, ((View) entry.getParent()).getVisibility());
        entry.performClick();
        RoomScreen.items(screen.activity.findViewById(R.id.gv_gift)).getChildAt(0).performClick();
        TestServer.waitUntil("full-screen gift", () -> server.coins(fan.getUid()) == 19);
        TestServer.waitUntil("its toast", () -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));

        // The room's ranking, opened again, lists the sender with the 11 coins given.
        ListView week = (ListView) RoomScreen.open(roomId).activity.findViewById(R.id.lv_week);
        TestServer.waitUntil("ranking", () -> week.getAdapter().getCount() == 1);
        View row = week.getAdapter().getView(0, null, week);
        assertEquals("送礼观众", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("11", ((TextView) row.findViewById(R.id.tv_reward_count)).getText().toString());
    }
}
