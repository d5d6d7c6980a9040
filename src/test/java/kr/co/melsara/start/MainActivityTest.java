/*
 * Starts the app as its launcher would, with location denied and two saved regions, and checks the
 * main screen it opens. start chains IntroActivityTest.runIntro with a MainActivity built from the
 * returned intent, so each test sees the data that intro run loaded into SharedData. The tests
 * cover the tab strip, the menu rows' target screens, and the reload through IntroActivity after a
 * region is picked.
 */
package kr.co.melsara.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import kr.co.melsara.IntroActivity;
import kr.co.melsara.R;
import kr.co.melsara.common.SaveData;
import kr.co.melsara.common.SharedData;
import kr.co.melsara.home.MainActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // Location is denied, so the intro loads the saved region. 12001 is saved first, and the
        // toolbar is expected to show its name 치평동.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        IntroActivityTest.savedRegion(app, "12001#치평동#서구 광주광역시 대한민국");
        // A second saved region, 11001, later picked in regionResultReloadsTheChosenRegion.
        new SaveData(app).addRegionList("11001#우1동#해운대구 부산광역시 대한민국");
    }

    /** Starts the app as its launcher does and returns the main screen it opens. */
    static MainActivity start(Intent launch) throws Exception {
        Intent main = IntroActivityTest.runIntro(launch);
        // The intent returned by runIntro is reused as-is, extras included, to build the main
        // screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Runs tasks posted while the activity was set up, before views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void mainScreenShowsTheFourTabsAndTheRegion() throws Exception {
        MainActivity main = start(new Intent(app, IntroActivity.class));

        TabLayout tabs = main.findViewById(R.id.tablayout);
        // Tab count, each tab's title from the main_tab_titles array in order, and the pager
        // adapter's count must all agree on four.
        assertEquals(4, tabs.getTabCount());
        String[] titles = app.getResources().getStringArray(R.array.main_tab_titles);
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(4, main.pagerAdapter.getCount());
        assertEquals("치평동", main.binding.toolbarLayout.toolbarTitle.getText().toString());
    }

    @Test
    public void menuRowsOpenTheirScreens() throws Exception {
        MainActivity main = start(new Intent(app, IntroActivity.class));
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.lLayout_menu_raidar).performClick();
        Intent web = shadow.getNextStartedActivity();
        assertEquals("kr.co.melsara.menu.WebViewActivity", web.getComponent().getClassName());
        // The radar row opens WebViewActivity with a TYPE extra of 7; -1 is the default when the
        // extra is missing.
        assertEquals(7, web.getIntExtra("TYPE", -1));

        main.findViewById(R.id.lLayout_menu_broadcast_weather).performClick();
        assertEquals("kr.co.melsara.menu.broadcast.BroadcastActivity", shadow.getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.lLayout_menu_setting).performClick();
        // The settings row starts its screen for a result, so it is read from
        // getNextStartedActivityForResult instead of getNextStartedActivity.
        ShadowActivity.IntentForResult setting = shadow.getNextStartedActivityForResult();
        assertEquals("kr.co.melsara.menu.setting.SettingActivity", setting.intent.getComponent().getClassName());
    }

    @Test
    public void regionResultReloadsTheChosenRegion() throws Exception {
        MainActivity main = start(new Intent(app, IntroActivity.class));
        main.findViewById(R.id.fLayout_region_setting_view_add).performClick();
        ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("kr.co.melsara.home.sub.RegionSettingAddActivity", add.intent.getComponent().getClassName());

        // What the region screen saves when the user picks 우1동
        SaveData saveData = new SaveData(app);
        // The test writes the chosen-region keys itself, then delivers RESULT_OK against the
        // intent the add button started.
        saveData.putChoiceRegionCode("11001");
        saveData.putChoiceRegionName("우1동");
        saveData.putChoiceRegionOtherName("해운대구 부산광역시 대한민국");
        shadowOf(main).receiveResult(add.intent, Activity.RESULT_OK, null);

        // The result makes the main screen start IntroActivity again and finish itself;
        // start(reload) runs that intro through to a new main screen.
        Intent reload = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), reload.getComponent().getClassName());
        assertTrue(main.isFinishing());
        MainActivity reloaded = start(reload);
        // SharedData now holds the 11001 data, and the new toolbar shows its name.
        assertEquals("11001", SharedData.getInstance().currentWeatherData.get_regionId());
        assertEquals("우1동", reloaded.binding.toolbarLayout.toolbarTitle.getText().toString());
    }
}
