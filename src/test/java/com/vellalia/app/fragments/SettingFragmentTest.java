package com.vellalia.app.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.vellalia.TestServer;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J38: the push switch is stored by the server (user/set/push); Wi-Fi-only is kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void pushGoesToServerWifiOnlyStaysLocal() {
        TestServer.get();
        User user = TestServer.loginNewUser("13990000011", "设置用户");
        Activity screen = MeScreens.open(a -> FragmentLauncher.startFragment(a, SettingFragment.class, null));
        CompoundButton push = (CompoundButton) screen.findViewById(R.id.push).findViewById(R.id.cb_setting);
        CompoundButton wifi = (CompoundButton) screen.findViewById(R.id.auto_play).findViewById(R.id.cb_setting);
        assertTrue(push.isChecked());
        assertFalse(wifi.isChecked());

        push.performClick();
        TestServer.waitUntil("push off", () -> !MeScreens.get("profile/" + user.getUid()).get("accept_push").getAsBoolean());
        assertFalse(PreferenceService.getInstance().isMsgPush());
        wifi.performClick();
        assertFalse(PreferenceService.getInstance().isVideoPlayingAlways());

        Activity again = MeScreens.open(a -> FragmentLauncher.startFragment(a, SettingFragment.class, null));
        assertFalse(((CompoundButton) again.findViewById(R.id.push).findViewById(R.id.cb_setting)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.auto_play).findViewById(R.id.cb_setting)).isChecked());
    }
}
