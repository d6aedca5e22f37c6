/*
 * Checks the me tab of MainActivity. The server credits a new user, the tab is opened, and the
 * balance, gift count, name and bound phone are compared with that state. Then each menu entry is
 * tapped, and the fragment class named in the started intent is checked. items and screens are
 * parallel arrays: entry i of items must open entry i of screens, so both must change together.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vellalia.TestServer;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.User;
import com.vellalia.app.widget.ProfileItem;
import com.vellalia.recorder.R;
import com.vellalia.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The me tab shows the server's balance and the bound phone, and its menu opens the screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Test
    public void meTabShowsBalanceAndPhoneAndOpensScreens() {
        StubServer server = TestServer.get();
        User user = TestServer.loginNewUser("13990000001", "我的主页");
        // After this credit the test expects 250 in user_balance and 7 in tv_gift.
        server.credit(user.getUid(), 250, 7, 0);
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_me).performClick();
        TextView balance = (TextView) main.findViewById(R.id.user_balance);
        ProfileItem phone = (ProfileItem) main.findViewById(R.id.bind_phone);
        TestServer.waitUntil("balance", () -> "250".equals(balance.getText().toString()));
        TestServer.waitUntil("phone", () -> "13990000001".equals(phone.getContent().getText().toString()));
        assertEquals("7", ((TextView) main.findViewById(R.id.tv_gift)).getText().toString());
        assertEquals("我的主页", ((TextView) main.findViewById(com.baidu.R.id.user_name)).getText().toString());

        int[] items = {com.baidu.R.id.account, R.id.room_manage, R.id.focus, R.id.live_analyse,
                R.id.charge_history, R.id.setting, R.id.tv_charge, R.id.edit_layout, R.id.bind_phone};
        Class<?>[] screens = {AccountFragment.class, RoomMangerFragment.class, FollowListFragment.class,
                LiveAnalyseFragment.class, ChargeHistoryFragment.class, SettingFragment.class,
                ChargeFragment.class, ProfileEditFragment.class, BindPhoneFragment.class};
        // Earlier starts are cleared so the first read in the loop belongs to the first tap.
        shadowOf(app).clearNextStartedActivities();
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            // The started intent names its fragment under EXTRAS_FRAGMENT_CLASS_NAME.
            // getNextStartedActivity consumes the intent, so each tap is read once.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(),
                    next.getStringExtra(ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME));
        }
    }
}
