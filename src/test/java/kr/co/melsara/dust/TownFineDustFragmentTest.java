/*
 * Drives TownFineDustFragment inside a bare AppCompatActivity against StandInServer and a
 * StandInMap, then reads back labels, best and worst rows, and map shapes. Setup adds the fragment
 * and waits until the first load shows 서울. It then hands host.map to onMapReady, so every test
 * starts from that layer. The helpers pick rows from the fragment's list dialogs and idle the main
 * looper after each step. They also turn list rows, polygons and markers into sorted strings, so
 * one assertEquals checks a whole screen. waitFor polls with real sleeps because some results do
 * not arrive within a single looper idle.
 */
package kr.co.melsara.dust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kr.co.melsara.R;
import kr.co.melsara.home.townfinedust.TownFineDustFragment;
import standin.StandInServer;
import standin.maps.StandInMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TownFineDustFragmentTest {
    private TownFineDustFragment fragment;
    private StandInMap host;

    @Before
    public void openTab() throws Exception {
        StandInServer.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new TownFineDustFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The region name reads 서울 only once the first load has finished, so later picks act on
        // loaded data.
        waitFor(() -> text(R.id.tv_townfinedust_bestworst_region_name).equals("서울"));
        host = new StandInMap();
        // The fragment gets its map only through this call, and every polygon and marker checked
        // below is read back from host.
        fragment.onMapReady(host.map);
    }

    @Test
    public void bestAndWorstForOneCity() throws Exception {
        // Row 1 of the state dialog is 부산, as the wait below confirms. Its data arrives
        // asynchronously, so the label is awaited before the lists are read.
        pick(R.id.rLayout_townfinedust_state, 1);
        waitFor(() -> text(R.id.tv_townfinedust_state).equals("부산"));
        // 기장읍 has no PM10 value and is left out of the lists; the lowest values are the best.
        assertEquals("[우1동 29㎍/㎥, 중1동 41㎍/㎥, 부전1동 55㎍/㎥]", items("best"));
        // The worst list runs from the highest value down: 160, then 55, then 41.
        assertEquals("[괴정1동 160㎍/㎥, 부전1동 55㎍/㎥, 중1동 41㎍/㎥]", items("worst"));
        assertEquals("WHO 기준", text(R.id.tv_townfinedust_bestworst_forecast_standard));
        // Only the form of the time is checked (two digits, slash, two digits, the hour, ":00"),
        // because its value depends on when the test runs.
        assertTrue(text(R.id.tv_townfinedust_bestworst_updated_time).matches("\\d\\d/\\d\\d \\d\\d:00 업데이트"));
        // Seoul's layer is gone; each of 부산's dongs is filled by its WHO PM10 grade.
        assertEquals("[35.1000 textVeryBad, 35.1580 textBad, 35.1590 textBad, 35.1631 textNormal, 35.2440 appBaseText]", polygons());

        // Picking city row 1 narrows the view to 해운대구. The assertion follows right after pick's
        // looper idle, with no waitFor.
        pick(R.id.rLayout_townfinedust_city, 1);
        assertEquals("부산 해운대구", text(R.id.tv_townfinedust_bestworst_region_name));
        // The city has only two dongs with values, so the third row shows the "- -" placeholder.
        assertEquals("[우1동 29㎍/㎥, 중1동 41㎍/㎥, - -]", items("best"));
        assertEquals("[35.1590 textBad, 35.1631 textNormal]", polygons());

        // The type toggle switches to 초미세먼지. The same two dongs then redraw the title, the lists
        // and the polygon colours from their PM2.5 values.
        fragment.requireView().findViewById(R.id.tb_townfinedust_type).performClick();
        assertEquals("초미세먼지 좋은 곳 · 나쁜 곳", text(R.id.tv_townfinedust_bestworst_title));
        // In this mode the worst list still runs highest first: 12, then 9.
        assertEquals("[우1동 12㎍/㎥, 중1동 9㎍/㎥, - -]", items("worst"));
        assertEquals("[35.1590 textGood, 35.1631 textNormal]", polygons());
    }

    @Test
    public void stateWithoutData() throws Exception {
        // Row 5 is 대전, which has no dong values. All three rows show the placeholder and no
        // polygon is drawn.
        pick(R.id.rLayout_townfinedust_state, 5);
        waitFor(() -> text(R.id.tv_townfinedust_state).equals("대전"));
        assertEquals("[- -, - -, - -]", items("best"));
        assertEquals("[]", polygons());
    }

    @Test
    public void seoulStationMarkers() throws Exception {
        showStations();

        // 서울's five OAQ stations (not its dongs), each with the circle icon of its PM10 level by the
        // WHO standard (the default); 용산구 (37.54) has no level (-999) and gets level 0.
        List<String> markers = new ArrayList<>();
        for (Marker marker : host.getMarkers()) {
            // The icon is cast to an Integer resource id, and its entry name (for example
            // img_sdot_marker_circle_03) carries the level.
            markers.add(marker.getPosition().latitude + " " + fragment.getResources().getResourceEntryName((Integer) host.getIcon(marker)));
        }
        // A string sort matches latitude order here only because every latitude begins with "37.".
        markers.sort(null);
        assertEquals("[37.5175 img_sdot_marker_circle_04, 37.54 img_sdot_marker_circle_00, 37.5644 img_sdot_marker_circle_03, "
                + "37.572 img_sdot_marker_circle_03, 37.61 img_sdot_marker_circle_01]", markers.toString());
        // In station mode the best and worst panel is hidden and the dong polygons are gone.
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.cLayout_townfinedust_bestworst).getVisibility());
        assertEquals("[]", polygons());
    }

    @Test
    public void stationDetails() throws Exception {
        showStations();

        // 용산구 has no data: its levels are -999. The dialog's layout listener resizes the
        // window on every pass, which the host would run without end, so frames are paused.
        ShadowChoreographer.setPaused(true);
        // host.tap must report the tap as handled; marker() throws if no marker sits at exactly
        // 37.54.
        assertTrue(host.tap(marker(host, 37.54)));
        // Idling runs the tap's work, so the dialog exists before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("용산구", ((TextView) dialog.findViewById(R.id.tv_townfinedust_alertdialog_oaq_name)).getText().toString());
        // A level of -999 is shown as "-" in front of the unit, for both PM10 and temperature.
        assertEquals("-㎍/㎥", ((TextView) dialog.findViewById(R.id.tv_townfinedust_alertdialog_oaq_pm10_value)).getText().toString());
        assertEquals("-℃", ((TextView) dialog.findViewById(R.id.tv_townfinedust_alertdialog_oaq_temp_value)).getText().toString());

        assertTrue(host.tap(marker(host, 37.5175)));
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap opens a new dialog, so the latest one is fetched again rather than
        // reusing the 용산구 dialog.
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("강남구", ((TextView) dialog.findViewById(R.id.tv_townfinedust_alertdialog_oaq_name)).getText().toString());
        assertEquals("82㎍/㎥", ((TextView) dialog.findViewById(R.id.tv_townfinedust_alertdialog_oaq_pm10_value)).getText().toString());
        assertEquals("4.1℃", ((TextView) dialog.findViewById(R.id.tv_townfinedust_alertdialog_oaq_temp_value)).getText().toString());
    }

    /**
     * Tapping the OAQ toggle swaps the dong layer for station markers. The wait ends only when
     * exactly five markers are placed.
     */
    private void showStations() throws Exception {
        fragment.requireView().findViewById(R.id.tb_townfinedust_oaq).performClick();
        waitFor(() -> host.getMarkers().size() == 5);
    }

    // Each polygon as its centre's latitude and the name of its fill colour, by latitude.
    private String polygons() {
        // Only these five colours are recognised. A fill matching none stays "", and if two of
        // them share a value, the later one in the array wins.
        int[] colors = {R.color.appBaseText, R.color.textGood, R.color.textNormal, R.color.textBad, R.color.textVeryBad};
        List<String> shapes = new ArrayList<>();
        for (Polygon polygon : host.getPolygons()) {
            String color = "";
            for (int id : colors) {
                if (fragment.getResources().getColor(id) == polygon.getFillColor()) color = fragment.getResources().getResourceEntryName(id);
            }
            // The centre latitude is the mean of points 0 and 2, so those two points must be
            // opposite corners. For example, 35.0950 and 35.1050 give "35.1000".
            shapes.add(String.format("%.4f %s", (polygon.getPoints().get(0).latitude + polygon.getPoints().get(2).latitude) / 2, color));
        }
        shapes.sort(null);
        return shapes.toString();
    }

    private static Marker marker(StandInMap host, double lat) {
        // The latitude must equal the marker's double exactly. findFirst().get() throws
        // NoSuchElementException when nothing matches.
        return host.getMarkers().stream().filter(m -> m.getPosition().latitude == lat).findFirst().get();
    }

    /**
     * The first idle lets the list dialog appear. The second lets the chosen row's effects run
     * before the caller reads the screen.
     */
    private void pick(int picker, int position) {
        fragment.requireView().findViewById(picker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_townfinedust_alertdialog_list);
        // The row view is built from the adapter rather than taken from the list's children, and
        // the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the three rows of the "best" or "worst" list as "name value", in on-screen order.
     */
    private String items(String list) {
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // The row ids are looked up by name in the kr.co.melsara package, so renaming the
            // include ids or the package breaks this lookup.
            View item = fragment.requireView().findViewById(fragment.getResources().getIdentifier("include_townfinedust_bestworst_" + list + "_item" + i, "id", "kr.co.melsara"));
            items.add(((TextView) item.findViewById(R.id.name)).getText() + " " + ((TextView) item.findViewById(R.id.value)).getText());
        }
        return items.toString();
    }

    private String text(int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 200 rounds, idling the main looper and sleeping 25 ms each round (about 5 s of
     * sleep). The final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
