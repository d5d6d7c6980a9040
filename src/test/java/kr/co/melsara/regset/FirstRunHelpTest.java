/*
 * Drives HelpPageActivity through its view binding, once in first-run mode and once plain. With
 * the FIRST extra the toolbar is hidden and back leaves the screen open. The confirm bar appears
 * on the last of the four pages. Confirming starts RegionSettingAddActivity for a result, and an
 * OK result saves a preference, starts IntroActivity and finishes. Without the extra, back
 * finishes the activity.
 */
package kr.co.melsara.regset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import kr.co.melsara.IntroActivity;
import kr.co.melsara.home.sub.RegionSettingAddActivity;
import kr.co.melsara.menu.setting.HelpPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FirstRunHelpTest {

    @Test
    public void firstRunHelpLeadsToRegionSetupAndBackToTheStart() {
        Intent first = new Intent().putExtra("FIRST", true);
        HelpPageActivity help = Robolectric.buildActivity(HelpPageActivity.class, first).setup().get();
        assertEquals(View.GONE, help.binding.toolbarLayout.toolbar.getVisibility());
        help.onBackPressed();
        assertFalse(help.isFinishing());

        // Pages are stepped one at a time through 1, 2 and 3, ending on index 3, the last of four.
        for (int page = 1; page < 4; page++) {
            help.binding.vpHelppage.setCurrentItem(page);
        }
        // Idling runs work posted by the page changes before the confirm bar's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, help.binding.cLayoutHelppage.getVisibility());

        help.binding.fLayoutHelppageConfirm.performClick();
        ShadowActivity.IntentForResult setup = shadowOf(help).getNextStartedActivityForResult();
        assertEquals(RegionSettingAddActivity.class.getName(), setup.intent.getComponent().getClassName());
        assertEquals(2222, setup.requestCode);
        // The FIRST flag is passed on to the region screen.
        assertTrue(setup.intent.getBooleanExtra("FIRST", false));

        // Sends RESULT_OK back for that same intent, as if region setup had finished.
        shadowOf(help).receiveResult(setup.intent, Activity.RESULT_OK, null);
        // The key "FIST" in "SAVEDATAPREF" is read directly with a default of true, so a missing
        // key also fails this check.
        assertFalse(help.getSharedPreferences("SAVEDATAPREF", 0).getBoolean("FIST", true));
        assertEquals(IntroActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertTrue(help.isFinishing());
    }

    @Test
    public void plainHelpPagesWithTheArrowsOfThePager() {
        HelpPageActivity help = Robolectric.buildActivity(HelpPageActivity.class).setup().get();
        assertEquals(4, help.binding.vpHelppage.getAdapter().getCount());
        // One arrow scroll moves from page 0 to page 1.
        help.binding.vpHelppage.arrowScroll(View.FOCUS_RIGHT);
        assertEquals(1, help.binding.vpHelppage.getCurrentItem());
        assertEquals(View.GONE, help.binding.cLayoutHelppage.getVisibility());
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }
}
