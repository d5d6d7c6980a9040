/*
 * Tests RegionSettingAddActivity's search by name, picking a row to save it, refusing a region
 * already saved, and adding by current location. search types a name, clicks search, joins the
 * activity's loaderThread, idles the main looper so the adapter is filled, and then copies the
 * rows. pick clicks a row and idles so the choice's effects run. Results are read back through
 * SaveData, whose list holds comma-joined entries of code#name#other names.
 */
package kr.co.melsara.regset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import kr.co.melsara.R;
import kr.co.melsara.common.SaveData;
import kr.co.melsara.home.sub.RegionSettingAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegionAddTest {

    static RegionSettingAddActivity open() {
        return Robolectric.buildActivity(RegionSettingAddActivity.class).setup().get();
    }

    /** Types the name, taps search and returns the rows the list shows. */
    static List<String> search(RegionSettingAddActivity a, String name) throws Exception {
        a.binding.regionNameInput.setText(name);
        a.binding.searchLayout.performClick();
        // Joining waits for the background search the click started. The idle then runs the posted
        // update that fills the adapter.
        a.loaderThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < a.adapter.getCount(); i++) {
            rows.add(a.adapter.getItem(i));
        }
        return rows;
    }

    static void pick(RegionSettingAddActivity a, int row) {
        ListView list = a.binding.regionList;
        // The row view is built from the adapter rather than taken from the list's children.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchByDongAndCityAbroadThenAdd() throws Exception {
        RegionSettingAddActivity a = open();
        // A row joins a saved entry's parts with ", ", so "역삼1동#강남구 서울특별시 대한민국" is listed as
        // "역삼1동, 강남구, 서울특별시, 대한민국".
        assertEquals(List.of("역삼1동, 강남구, 서울특별시, 대한민국"), search(a, "역삼1동"));
        List<String> abroad = search(a, "뉴욕");
        // contains is used because more than one row may match. The list is passed as the message
        // so a failure shows what was found.
        assertTrue(abroad.toString(), abroad.contains("뉴욕, 뉴욕주, 미국"));
        assertEquals(View.VISIBLE, a.binding.listBodyLayout.getVisibility());

        // The list holds the 뉴욕 results, so 역삼1동 is searched again to make it row 0.
        search(a, "역삼1동");
        pick(a, 0);
        SaveData save = new SaveData(a);
        // With no region saved before, the picked one becomes both the only entry and the choice,
        // and the activity closes with RESULT_OK.
        assertEquals("10102#역삼1동#강남구 서울특별시 대한민국", save.getRegionList());
        assertEquals("10102", save.getChoiceRegionCode());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void nothingFoundShowsTheNoRegionTextAndAnEmptyFieldCannotSearch() throws Exception {
        RegionSettingAddActivity a = open();
        assertTrue(search(a, "없는지명").isEmpty());
        assertEquals(a.getString(R.string.main_region_setting_no_region), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.binding.noRegionText.getVisibility());
        a.binding.regionNameInput.setText("");
        // performClick returns false here, so an empty field leaves search with no click to run.
        assertFalse(a.binding.searchLayout.performClick());
    }

    @Test
    public void aRegionAlreadySavedIsRefusedAndLeavesTheChoice() throws Exception {
        SaveData save = new SaveData(RuntimeEnvironment.getApplication());
        save.addRegionList("10102#역삼1동#강남구 서울특별시 대한민국");
        save.addRegionList("15001#뉴욕#뉴욕주 미국");
        save.putChoiceRegionCode("15001");
        RegionSettingAddActivity a = open();
        search(a, "역삼1동");
        pick(a, 0);
        // The duplicate is refused with a toast, the choice stays 15001, both entries remain and
        // the screen stays open.
        assertEquals("이미 선택된 지역 입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("15001", save.getChoiceRegionCode());
        // Entries are joined with ",", so splitting by it counts them.
        assertEquals(2, save.getRegionList().split(",").length);
        assertFalse(a.isFinishing());
    }

    @Test
    public void currentLocationAddsTheNearestRegion() throws Exception {
        // Permission, an enabled GPS provider and a fix near 35.1635, 129.1630 let the GPS action
        // look up the nearest region on the server.
        standin.StandInServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.1635);
        here.setLongitude(129.1630);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        RegionSettingAddActivity a = open();
        // The GPS menu action starts the lookup. The loop polls up to 100 times, every 50 ms,
        // until the activity finishes.
        shadowOf(a).clickMenuItem(R.id.action_gps);
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SaveData save = new SaveData(a);
        // The nearest region, 우1동, is saved as the only entry and as the choice.
        assertEquals("11001#우1동#해운대구 부산광역시 대한민국", save.getRegionList());
        assertEquals("11001", save.getChoiceRegionCode());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
