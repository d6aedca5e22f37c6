/*
 * Drives the live-tag picker from the living screen and checks that the chosen tag comes back.
 * Each pass goes through the shared `living` field: `openPicker` taps the tag row and builds the
 * picker from the intent the living screen started for a result. `returnTo` then hands the
 * picker's result back to `living`, so the two helpers must be called in that order. The test
 * covers three passes in sequence: a typed tag, a recommended tag, and backing out. The third pass
 * relies on the tag chosen in the second.
 */
package com.vellalia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.TestServer;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.LiveTag;
import com.vellalia.recorder.R;
import com.vellalia.ui.LivingActivity;
import com.vellalia.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** LivingActivity's tag row opens the tag picker (tag/recommend2); the chosen tag comes back. */
@RunWith(RobolectricTestRunner.class)
public class SelectTagFragmentTest {

    /**
     * Set once the test opens the living screen; both helpers read it, so it must be assigned
     * before either is called.
     */
    private LivingActivity living;

    /** Taps the tag row and opens the picker the living screen asked for. */
    private ArbitraryFragmentActivity openPicker() {
        living.findViewById(R.id.select_game).performClick();
        ShadowActivity.IntentForResult started;
        // Pops started-for-result intents until one targets ArbitraryFragmentActivity, skipping
        // any other activity the tap or earlier steps started for a result.
        do {
            started = shadowOf(living).getNextStartedActivityForResult();
        } while (!ArbitraryFragmentActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        // Builds the picker from the very intent the living screen sent, so it carries whatever
        // extras the living screen set.
        return Robolectric.buildActivity(ArbitraryFragmentActivity.class, started.intent).setup().get();
    }

    /** The picker closes with its result, which the living screen then receives. */
    private void returnTo(ArbitraryFragmentActivity picker) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Passing the picker's own start intent lets the shadow match it to the pending request,
        // so the living screen's onActivityResult gets the original request code.
        shadowOf(living).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void typedOrRecommendedTagReturnsToTheLivingScreen() {
        TestServer.loginNewUser("13970000031", "主播七五");
        Application app = RuntimeEnvironment.getApplication();
        // The living-status row on the main screen starts LivingActivity; the next started
        // activity is that intent.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.layout_living_status).performClick();
        living = Robolectric.buildActivity(LivingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // a typed tag: confirm stays off for blank text
        ArbitraryFragmentActivity picker = openPicker();
        View confirm = picker.findViewById(R.id.tv_ok);
        ((EditText) picker.findViewById(R.id.edit_tag)).setText("   ");
        // Text of three spaces leaves confirm unclickable, so blank input is judged after
        // trimming.
        assertFalse(confirm.isClickable());
        ((EditText) picker.findViewById(R.id.edit_tag)).setText(" 我的世界 ");
        confirm.performClick();
        returnTo(picker);
        // The padded input comes back trimmed: " 我的世界 " shows as "我的世界".
        assertEquals("我的世界", ((TextView) living.findViewById(R.id.game_name)).getText().toString());

        // a recommended tag from the server's channels
        picker = openPicker();
        LinearLayout groups = (LinearLayout) picker.findViewById(R.id.layout_tag);
        // The recommended groups load asynchronously, so the test waits for at least one group
        // view before reading its grid.
        TestServer.waitUntil("recommended tags", () -> groups.getChildCount() > 0);
        GridView grid = (GridView) groups.getChildAt(0).findViewById(R.id.gv_tags);
        // Item 1 is the second tag of the first group; it is kept so its name can be compared
        // after the round trip.
        LiveTag tag = (LiveTag) grid.getAdapter().getItem(1);
        // performItemClick takes the row view, position 1 and id 1, matching the item read just
        // above.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        returnTo(picker);
        assertEquals(tag.getName(), ((TextView) living.findViewById(R.id.game_name)).getText().toString());
        // The result intent also carries the whole LiveTag under "select_tag_info", not just its
        // name.
        assertEquals(tag.getName(), ((LiveTag) shadowOf(picker).getResultIntent().getSerializableExtra("select_tag_info")).getName());

        // backing out of the picker keeps the chosen tag for the live
        picker = openPicker();
        picker.onBackPressed();
        // Forwards whatever result code the back press left, without assuming RESULT_OK.
        shadowOf(living).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // selectedTag is private, so it is read by reflection; it still holds the recommended tag
        // from the previous pass.
        assertEquals(tag.getName(), ((LiveTag) ReflectionHelpers.getField(living, "selectedTag")).getName());
    }
}
