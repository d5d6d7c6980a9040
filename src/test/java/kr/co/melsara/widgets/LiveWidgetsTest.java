/*
 * Tests the 1x1 fine-dust and 1x1 weather widgets. They are configured for a saved region or for
 * the current location, then redrawn by a tap on the refresh area and by the app-start update
 * broadcast. One test shows that a reply cut off midway still ends the tap with a failure toast
 * and leaves the old values. Two tests cover the configure screen: it will not save while the
 * location is still being searched, and it refuses to open before any region is saved. The current
 * location is changed with locateAt before each refresh, so the redrawn region shows that the
 * refresh looked the location up again.
 */
package kr.co.melsara.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import kr.co.melsara.R;
import kr.co.melsara.widget.Widget_1x1_liveAir;
import kr.co.melsara.widget.Widget_1x1_liveAirConfigure;
import kr.co.melsara.widget.Widget_1x1_liveWeather;
import kr.co.melsara.widget.Widget_1x1_liveWeatherConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The 1x1 fine-dust and weather widgets: configure, draw, refresh on tap and on the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LiveWidgetsTest extends WidgetTestBase {

    @Test
    public void liveAirShowsTheWorseDustOfTheSavedRegion() {
        // The fourth argument is 0 and the last is false, the same pair that shows 청운효자동 in the
        // other widget tests.
        int id = configure(Widget_1x1_liveAir.class, R.layout.widget_1x1_live_air, Widget_1x1_liveAirConfigure.class, 0, false);

        // 10101: PM10 42 (WHO grade 3), PM2.5 24 (WHO grade 4)
        assertEquals("청운효자동", text(id, R.id.widget_1x1_liveAir_tv_regionName));
        assertEquals("초미세먼지", text(id, R.id.widget_1x1_liveAir_tv_title));
        // PM2.5's grade 4 is worse than PM10's grade 3, so the widget titles and values the
        // fine-dust reading: 초미세먼지 and 24.
        assertEquals("매우나쁨", text(id, R.id.widget_1x1_liveAir_tv_index));
        assertEquals("24㎍/㎥", text(id, R.id.widget_1x1_liveAir_tv_value));
    }

    @Test
    public void liveWeatherAtTheCurrentLocation() {
        locateAt(BUSAN);
        int id = configure(Widget_1x1_liveWeather.class, R.layout.widget_1x1_live_weather, Widget_1x1_liveWeatherConfigure.class, 0, true);

        assertEquals("우1동", text(id, R.id.widget_1x1_liveWeather_tv_regionName));
        assertEquals("맑음", text(id, R.id.widget_1x1_liveWeather_tv_condition));
        assertTrue(text(id, R.id.widget_1x1_liveWeather_tv_temp).startsWith("9.8"));
    }

    @Test
    public void tapOnTheTopRefreshesWithTheNewLocationAndToasts() {
        locateAt(SEOUL_JONGNO);
        int id = configure(Widget_1x1_liveAir.class, R.layout.widget_1x1_live_air, Widget_1x1_liveAirConfigure.class, 0, true);
        // This first drawing follows the Seoul location. After the move to Busan, the value must
        // change to 29 for the wait below to end.
        assertEquals("24㎍/㎥", text(id, R.id.widget_1x1_liveAir_tv_value));

        locateAt(BUSAN);
        tapRefresh(id);
        waitFor(() -> "위젯이 업데이트되었습니다.".equals(ShadowToast.getTextOfLatestToast())
                && text(id, R.id.widget_1x1_liveAir_tv_value).equals("29㎍/㎥"));

        // 11001: PM10 29 and PM2.5 12, both WHO grade 2; the larger value is shown
        assertEquals("우1동", text(id, R.id.widget_1x1_liveAir_tv_regionName));
        // The title is 미세먼지 because the value shown, 29, is the PM10 reading.
        assertEquals("미세먼지", text(id, R.id.widget_1x1_liveAir_tv_title));
        assertEquals("보통", text(id, R.id.widget_1x1_liveAir_tv_index));
    }

    @Test
    public void theAppsStartRefreshesEveryWidget() {
        locateAt(SEOUL_JONGNO);
        int air = configure(Widget_1x1_liveAir.class, R.layout.widget_1x1_live_air, Widget_1x1_liveAirConfigure.class, 0, true);
        int weather = configure(Widget_1x1_liveWeather.class, R.layout.widget_1x1_live_weather, Widget_1x1_liveWeatherConfigure.class, 0, true);
        assertEquals("구름조금", text(weather, R.id.widget_1x1_liveWeather_tv_condition));

        locateAt(BUSAN);
        // The "onAppStart" extra marks the broadcast as coming from the app's start, and one
        // broadcast must update both widgets. Idling the main looper delivers it to the receivers.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra("data", "onAppStart"));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> text(air, R.id.widget_1x1_liveAir_tv_value).equals("29㎍/㎥")
                && text(weather, R.id.widget_1x1_liveWeather_tv_condition).equals("맑음"));
        assertEquals("우1동", text(weather, R.id.widget_1x1_liveWeather_tv_regionName));
    }

    @Test
    public void aReplyCutOffMidBodyStillEndsTheTapWithAToast() throws Exception {
        int id = configure(Widget_1x1_liveAir.class, R.layout.widget_1x1_live_air, Widget_1x1_liveAirConfigure.class, 0, false);
        // A server that promises 100 bytes, sends one and drops the connection
        HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // sendResponseHeaders(200, 100) announces a body of 100 bytes. After one byte the exchange
        // is closed, so the client meets the end of the stream before the body is complete.
        cut.createContext("/", ex -> { ex.sendResponseHeaders(200, 100); ex.getResponseBody().write('<'); ex.close(); });
        cut.start();
        // setProperty returns the earlier value, and the finally block puts it back so that later
        // tests reach the usual server again.
        String server = System.setProperty("melsara.server", "http://127.0.0.1:" + cut.getAddress().getPort());
        try {
            tapRefresh(id);
            waitFor(() -> "위젯 업데이트에 실패했습니다.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            cut.stop(0);
            System.setProperty("melsara.server", server);
        }
        // The failed refresh leaves the earlier drawing in place: the value is still the 24 from
        // the first configuration.
        assertEquals("24㎍/㎥", text(id, R.id.widget_1x1_liveAir_tv_value));
    }

    @Test
    public void saveWaitsWhileTheCurrentLocationIsSearched() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider disabled, a location search cannot finish while the configure
        // screen is open.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        int id = widgets.createWidget(Widget_1x1_liveAir.class, R.layout.widget_1x1_live_air);
        Widget_1x1_liveAirConfigure screen = openConfigure(Widget_1x1_liveAirConfigure.class, id).get();
        screen.findViewById(R.id.widgetConfigure_checkBox).performClick(); // the location settings dialog opens
        screen.findViewById(R.id.widgetConfigure_btn_save).performClick();

        // No "<id>_TYPE" key in the default preferences means the save did not store this widget's
        // configuration.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains(id + "_TYPE"));
        assertEquals("현위치 검색중입니다.", ShadowToast.getTextOfLatestToast());
        // The screen stays open, so the user can wait for the search or change the choice.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void configureRefusesBeforeAnyRegionIsSaved() {
        // The saved region list is replaced with NA and committed synchronously before the
        // configure screen is built.
        app.getSharedPreferences("SAVEDATAPREF", 0).edit().putString("REGIONLIST", "NA").commit();
        // No widget is created for id 7; the test only checks that the screen refuses to open.
        Widget_1x1_liveAirConfigure screen = openConfigure(Widget_1x1_liveAirConfigure.class, 7).get();

        assertTrue(screen.isFinishing());
        // RESULT_CANCELED tells the home screen not to place the widget.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("앱에서 지역을 먼저 설정해 주세요.", ShadowToast.getTextOfLatestToast());
    }
}
