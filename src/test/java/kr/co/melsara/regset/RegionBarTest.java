/*
 * Tests MainActivity's region bar, RegionSettingView, with two saved regions and 역삼1동 chosen.
 * Setup seeds SaveData, starts MainActivity, opens the bar by tapping the toolbar title, and lays
 * out the bar's list so its rows exist as children. Choosing or deleting a region saves the change
 * and hides or updates the bar. It then starts IntroActivity with RELOAD set and finishes
 * MainActivity, which assertReloads checks.
 */
package kr.co.melsara.regset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import kr.co.melsara.IntroActivity;
import kr.co.melsara.R;
import kr.co.melsara.common.SaveData;
import kr.co.melsara.home.MainActivity;
import kr.co.melsara.home.sub.RegionSettingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegionBarTest {
    SaveData save;
    MainActivity main;
    RegionSettingView bar;

    @Before
    public void twoSavedRegionsAndTheBarOpen() throws Exception {
        standin.StandInServer.start();
        save = new SaveData(RuntimeEnvironment.getApplication());
        save.addRegionList("10102#역삼1동#강남구 서울특별시 대한민국");
        save.addRegionList("15001#뉴욕#뉴욕주 미국");
        save.putChoiceRegionCode("10102");
        save.putChoiceRegionName("역삼1동");
        save.putChoiceRegionOtherName("강남구 서울특별시 대한민국");
        save.putCurRegionOk(false);
        save.putCurrentWeatherOk(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.toolbarLayout.rLayoutToolbarTitle.performClick();
        bar = main.binding.rsvMainRegion;
        assertEquals(View.VISIBLE, bar.getVisibility());
        layoutRows();
    }

    void layoutRows() {
        // The list is measured and laid out by hand into a 1000 by 1000 box, so getChildAt finds
        // row views; a measure spec of 0 is UNSPECIFIED.
        bar.regionList.measure(0, 0);
        bar.regionList.layout(0, 0, 1000, 1000);
    }

    static void assertReloads(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("RELOAD", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void choosingAnotherRegionMakesItTheChoiceAndReloads() {
        ListView list = bar.regionList;
        // Row 1 is 뉴욕, the second saved region.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("15001", save.getChoiceRegionCode());
        assertEquals("뉴욕", save.getChoiceRegionName());
        assertEquals(View.GONE, bar.getVisibility());
        assertReloads(main);
    }

    @Test
    public void deletingTheChosenRegionAsksFirst() {
        // The set button shows each row's delete button. The rows are laid out again so the
        // changed row views are read.
        bar.findViewById(R.id.fLayout_region_setting_view_set).performClick();
        layoutRows();
        View delete = bar.regionList.getChildAt(0).findViewById(R.id.fLayout_region_setting_add_view_del);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, so both regions stay.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, bar.adapter.getCount());

        // Clicking delete again opens a new dialog, which is fetched afresh below.
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the chosen 역삼1동 leaves 뉴욕 as the only entry and makes it the choice.
        assertEquals("15001#뉴욕#뉴욕주 미국", save.getRegionList());
        assertEquals("15001", save.getChoiceRegionCode());
        assertEquals(1, bar.adapter.getCount());
        assertReloads(main);
    }
}
