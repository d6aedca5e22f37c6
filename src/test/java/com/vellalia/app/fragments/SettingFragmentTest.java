/*
 * Checks the two switches on the settings screen and the off-Wi-Fi playback they govern. The push
 * switch round-trips through the server profile and the local preference. The Wi-Fi-only switch
 * only touches the local preference. Reopening the screen shows both stored states. A room opened
 * on a mobile network then stays paused until its play button is pressed.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CompoundButton;

import com.pili.pldroid.player.widget.VideoView;
import com.vellalia.TestServer;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The push switch is stored by the server (user/set/push); Wi-Fi-only is kept on the phone,
 * and off Wi-Fi a room then waits for the play button.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void pushGoesToServerWifiOnlyStaysLocal() {
        // The anchor goes live before the viewer logs in, so the room exists for the final
        // section.
        int room = RoomScreen.anchorLive("13990000012", "省流主播");
        User user = TestServer.loginNewUser("13990000011", "设置用户");
        Activity screen = MeScreens.open(a -> FragmentLauncher.startFragment(a, SettingFragment.class, null));
        // Both rows reuse a layout whose checkbox has the id cb_setting, so each box is looked up
        // inside its own row.
        CompoundButton push = (CompoundButton) screen.findViewById(R.id.push).findViewById(R.id.cb_setting);
        CompoundButton wifi = (CompoundButton) screen.findViewById(R.id.auto_play).findViewById(R.id.cb_setting);
        assertTrue(push.isChecked());
        assertFalse(wifi.isChecked());

        push.performClick();
        // Waits until the server profile reports accept_push false, which shows the toggle reached
        // the server.
        TestServer.waitUntil("push off", () -> !MeScreens.get("profile/" + user.getUid()).get("accept_push").getAsBoolean());
        assertFalse(PreferenceService.getInstance().isMsgPush());
        wifi.performClick();
        // After checking the Wi-Fi-only box, isVideoPlayingAlways reads false, so the stored flag
        // is the inverse of the box.
        assertFalse(PreferenceService.getInstance().isVideoPlayingAlways());

        Activity again = MeScreens.open(a -> FragmentLauncher.startFragment(a, SettingFragment.class, null));
        // A fresh screen reads the stored values: push unchecked, Wi-Fi-only checked.
        assertFalse(((CompoundButton) again.findViewById(R.id.push).findViewById(R.id.cb_setting)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.auto_play).findViewById(R.id.cb_setting)).isChecked());

        // Off Wi-Fi a room opens without playing; its play button starts it.
        ConnectivityManager network = (ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected mobile (TYPE_MOBILE) network, so the room sees it
        // is not on Wi-Fi.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Activity viewing = RoomScreen.open(room).activity;
        VideoView video = (VideoView) viewing.findViewById(R.id.videoView);
        // With Wi-Fi-only on and no Wi-Fi, the room opens without starting the stream.
        assertFalse(video.isPlaying());
        viewing.findViewById(R.id.play_stop_video).performClick();
        assertTrue(video.isPlaying());
    }
}
